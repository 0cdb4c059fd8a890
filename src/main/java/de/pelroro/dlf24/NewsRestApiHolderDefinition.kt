/*
 * Koin definition for the news API holder. It resolves the base-URL use case and the OkHttpClient
 * from the scope and hands them to a new RestApiProvider.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.NewsRestApiHolder
import de.pelroro.dlf24.network.RestApiProvider

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object NewsRestApiHolderDefinition : Function2<Scope, DefinitionParameters, NewsRestApiHolder> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): NewsRestApiHolder {
        val getBaseUrlUseCase: GetBaseUrlUseCase = scope.get()
        val okHttpClient: OkHttpClient = scope.get()
        // Each invocation builds its own RestApiProvider, and the definition parameters go unused.
        return RestApiProvider(getBaseUrlUseCase)
                .provideNewsApi(okHttpClient)
    }
}
