/*
 * Retrofit GET to a caller-given full URL with query tmp, emitting the response body as a String.
 */
package de.pelroro.dlf24.network.player

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlayerStreamInfoRestApi {

    @GET
    fun getStreamInfo(@Url url: String, @Query("tmp") timestamp: Long): Observable<String>
}
