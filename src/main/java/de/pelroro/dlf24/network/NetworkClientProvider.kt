/*
 * Builds a new OkHttp client on every call, with HTTP responses cached on disk in the app's cache
 * directory.
 */
package de.pelroro.dlf24.network

import android.content.Context
import okhttp3.Cache
import okhttp3.OkHttpClient

object NetworkClientProvider {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, i.e. 10 MiB.
     */
    private const val CACHE_SIZE_IN_BYTES: Long = 10 * 1024 * 1024

    fun provide(context: Context) : OkHttpClient {
        return OkHttpClient.Builder()
                .cache(Cache(context.applicationContext.cacheDir, CACHE_SIZE_IN_BYTES))
                .build()
    }

}
