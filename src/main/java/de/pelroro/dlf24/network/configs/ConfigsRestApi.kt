/*
 * Retrofit call that loads the app configuration, parsed directly as ConfigResponse without a
 * BaseResponse wrapper.
 */
package de.pelroro.dlf24.network.configs

import de.pelroro.dlf24.network.configs.models.ConfigResponse
import io.reactivex.Single
import retrofit2.http.GET

interface ConfigsRestApi {

    @GET("config")
    fun getConfig(): Single<ConfigResponse>

}
