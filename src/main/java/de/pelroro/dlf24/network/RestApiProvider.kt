/*
 * Turns the base URL stream from GetBaseUrlUseCase into Retrofit-backed REST API holders. Every
 * provide method goes through provideRetrofitObservable, which maps each emitted URL to a new
 * Retrofit instance over the given OkHttp client. The provide method then maps that Retrofit to
 * its interface and wraps the resulting Observable in the matching holder. Because map is lazy, no
 * Retrofit or API proxy exists until a consumer subscribes, and each URL the use case emits
 * produces fresh instances.
 */
package de.pelroro.dlf24.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.alerts.AlertsRestApi
import de.pelroro.dlf24.network.configs.ConfigsRestApi
import de.pelroro.dlf24.network.legal.LegalRestApi
import de.pelroro.dlf24.network.news.NewsRestApi
import de.pelroro.dlf24.network.player.PlayerNewsInfoRestApi
import de.pelroro.dlf24.network.player.PlayerStreamInfoRestApi
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RestApiProvider(private val getBaseUrlUseCase: GetBaseUrlUseCase) {

    /**
     * One Moshi converter is shared by every Retrofit built here. KotlinJsonAdapterFactory lets it
     * decode Kotlin classes such as BaseResponse by reflection, honouring non-null and default
     * constructor parameters.
     */
    private val moshiConverterFactory = MoshiConverterFactory.create(
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    /**
     * The holder's Observable emits one NewsRestApi proxy per base URL emission, and the provide
     * methods below repeat the same pattern for their own interfaces.
     */
    fun provideNewsApi(httpClient: OkHttpClient): NewsRestApiHolder {
        return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(NewsRestApi::class.java) }.let {
            NewsRestApiHolder(it)
        }
    }

    fun provideConfigsApi(httpClient: OkHttpClient): ConfigsApiHolder {
        return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(ConfigsRestApi::class.java) }.let {
            ConfigsApiHolder(it)
        }
    }

    fun provideLegalApi(httpClient: OkHttpClient): LegalRestApiHolder {
            return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(LegalRestApi::class.java) }.let {
                LegalRestApiHolder(it)
            }
    }

    fun providePlayerNewsInfoApi(httpClient: OkHttpClient): PlayerNewsInfoApiHolder {
        return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(PlayerNewsInfoRestApi::class.java) }.let {
            PlayerNewsInfoApiHolder(it)
        }
    }

    fun providePlayerStreamInfoApi(httpClient: OkHttpClient): PlayerStreamInfoApiHolder {
        return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(PlayerStreamInfoRestApi::class.java) }.let {
            PlayerStreamInfoApiHolder(it)
        }
    }

    fun provideAlertsApi(httpClient: OkHttpClient): AlertsRestApiHolder {
        return provideRetrofitObservable(httpClient).map { retrofit -> retrofit.create(AlertsRestApi::class.java) }.let {
            AlertsRestApiHolder(it)
        }
    }

    /**
     * Each provide method calls this once, so each holder gets its own URL chain and Retrofit
     * instances while reusing the passed OkHttp client and the shared Moshi converter.
     */
    private fun provideRetrofitObservable(okHttpClient: OkHttpClient): Observable<Retrofit> {
        // Retrofit asks call adapter factories in the order they were added, so
        // RxErrorHandlerFactory wraps Rx return types before the plain RxJava2 factory is reached.
        // Converters work the same way: Scalars goes first and only claims String and primitive
        // bodies, leaving JSON types to Moshi. Retrofit's baseUrl rejects a URL whose path does
        // not end in '/', and that rejection would surface as an error from this Observable.
        return getBaseUrlUseCase().map { url ->
            Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxErrorHandlerFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(moshiConverterFactory)
                    .build()
        }
    }
}
