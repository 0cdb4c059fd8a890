/*
 * Koin definition that builds the OkHttpClient from the Android context, via
 * NetworkClientProvider.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.network.NetworkClientProvider

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object OkHttpClientDefinition : Function2<Scope, DefinitionParameters, OkHttpClient> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): OkHttpClient {
        // Koin's androidContext throws if Koin was started without an Android context.
        val context = scope.androidContext()
        return NetworkClientProvider.provide(context)
    }
}
