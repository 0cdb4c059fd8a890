/*
 * A Retrofit call adapter factory that delegates to RxJava2's adapter and, for Single return
 * types, turns every error into an ApiException. The get method wraps the standard Rx adapter, and
 * adapt attaches the error mapping only when the adapted result is a Single. Observable,
 * Completable and other types keep their original errors.
 */
package de.pelroro.dlf24.network

import io.reactivex.Single
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlerFactory : CallAdapter.Factory() {

    /**
     * This delegate does the actual Call-to-Rx conversion, and the wrapper only changes how errors
     * come out.
     */
    private val rxCallAdapter = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        val wrappedCallAdapter = (rxCallAdapter.get(
                returnType,
                annotations,
                retrofit
        ) as CallAdapter<Any, Any>)

        return RxErrorCallAdapterWrapper(wrappedCallAdapter)
    }

    private class RxErrorCallAdapterWrapper<T>(

            private val wrappedCallAdapter: CallAdapter<T, Any>

    ) : CallAdapter<T, Any> {

        // Errors of Single results are mapped to ApiException
        override fun adapt(call: Call<T>): Any =
                wrappedCallAdapter.adapt(call).let { adapted ->
                    if (adapted is Single<*>) {
                        // For example, with no network OkHttp raises UnknownHostException, which
                        // subscribers receive as ApiException.Network with the same message. A
                        // non-2xx reply arrives as Retrofit's HttpException and becomes
                        // ApiException.Unknown. Only the message is kept, and the original
                        // exception is not attached as a cause.
                        adapted.onErrorResumeNext { throwable ->
                            Single.error(transform(throwable))
                        }
                    } else {
                        adapted
                    }
                }

        /**
         * Delegated so that Retrofit still picks a converter for the body type inside the Single.
         */
        override fun responseType(): Type = wrappedCallAdapter.responseType()

        private fun transform(throwable: Throwable): ApiException =
                when (throwable) {
                    is SocketTimeoutException -> ApiException.Network(throwable.message)
                    is UnknownHostException -> ApiException.Network(throwable.message)
                    is SSLHandshakeException -> ApiException.Network(throwable.message)
                    else -> ApiException.Unknown(throwable.message)
                }
    }
}
