/*
 * Koin definition for the configs API holder. It resolves the base-URL use case and the
 * OkHttpClient from the scope and lets a new RestApiProvider assemble the holder.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.ConfigsApiHolder
import de.pelroro.dlf24.network.RestApiProvider

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object ConfigsApiHolderDefinition : Function2<Scope, DefinitionParameters, ConfigsApiHolder> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): ConfigsApiHolder {
        val getBaseUrlUseCase: GetBaseUrlUseCase = scope.get()
        val okHttpClient: OkHttpClient = scope.get()
        // Each invocation builds its own RestApiProvider, and the definition parameters go unused.
        return RestApiProvider(getBaseUrlUseCase)
                .provideConfigsApi(okHttpClient)
    }
}
