/*
 * Declares the Retrofit GET calls for the news screen: one lists the date groups, and the other
 * fetches news for a chosen subtyp. Each emits one BaseResponse through an RxJava Single.
 */
package de.pelroro.dlf24.network.news

import de.pelroro.dlf24.network.BaseResponse
import de.pelroro.dlf24.network.news.models.GroupDataResponse
import de.pelroro.dlf24.network.news.models.NewsDataResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit implementation of api actions for news screen
 * */
interface NewsRestApi {

    /**
     * Both query parameters are fixed here, so this call always requests the group list.
     */
    @GET("?typ=news&subtyp=group")
    fun getDateOptions(): Single<BaseResponse<GroupDataResponse>>

    /**
     * Retrofit appends the subType argument to the fixed query, so getNewsInDay("x") requests
     * ?typ=news&subtyp=x.
     */
    @GET("?typ=news")
    fun getNewsInDay(@Query("subtyp") subType: String): Single<BaseResponse<NewsDataResponse>>
}
