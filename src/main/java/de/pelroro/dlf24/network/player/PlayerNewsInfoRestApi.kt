/*
 * Retrofit GET to a caller-given full URL, adding the timestamp as query tmp; emits one
 * LatestNewsInfoResponse.
 */
package de.pelroro.dlf24.network.player

import de.pelroro.dlf24.network.player.models.LatestNewsInfoResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlayerNewsInfoRestApi {

    @GET
    fun getLatestNewsInfo(@Url url: String, @Query("tmp") timestamp: Long): Single<LatestNewsInfoResponse>
}
