/*
 * Koin definition that builds the alerts API holder. It takes the base-URL use case and the
 * OkHttpClient from the scope and passes both to a new RestApiProvider.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.AlertsRestApiHolder
import de.pelroro.dlf24.network.RestApiProvider

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object AlertsRestApiHolderDefinition : Function2<Scope, DefinitionParameters, AlertsRestApiHolder> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): AlertsRestApiHolder {
        val getBaseUrlUseCase: GetBaseUrlUseCase = scope.get()
        val okHttpClient: OkHttpClient = scope.get()
        // A fresh RestApiProvider is built on each invocation, and the definition parameters are
        // not read.
        return RestApiProvider(getBaseUrlUseCase)
                .provideAlertsApi(okHttpClient)
    }
}
