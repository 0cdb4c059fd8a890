/*
 * Retrofit call that loads alert data, wrapped in BaseResponse, as one RxJava Single.
 */
package de.pelroro.dlf24.network.alerts

import de.pelroro.dlf24.network.BaseResponse
import de.pelroro.dlf24.network.alerts.models.AlertDataResponse
import io.reactivex.Single
import retrofit2.http.GET

interface AlertsRestApi {

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @GET("alert")
    fun getAlertNews(): Single<BaseResponse<AlertDataResponse>>

}
