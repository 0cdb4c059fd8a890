package de.pelroro.dlf24.network.legal

import de.pelroro.dlf24.network.BaseResponse
import de.pelroro.dlf24.network.legal.models.LegalInfoDataResponse

import io.reactivex.Single

import retrofit2.http.GET

/**
 * Retrofit implementation of api actions for legal screen
 * */
interface LegalRestApi {

    /**
     * Relative path that Retrofit resolves against this client's base URL.
     */
    @GET("legal")
    fun getLegalFeed(): Single<BaseResponse<LegalInfoDataResponse>>
}
