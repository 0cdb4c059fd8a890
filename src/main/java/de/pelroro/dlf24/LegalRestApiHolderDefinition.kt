/*
 * Koin definition for the legal API holder. It resolves the base-URL use case and the OkHttpClient
 * from the scope and lets a new RestApiProvider assemble the holder.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.LegalRestApiHolder
import de.pelroro.dlf24.network.RestApiProvider

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object LegalRestApiHolderDefinition : Function2<Scope, DefinitionParameters, LegalRestApiHolder> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): LegalRestApiHolder {
        val getBaseUrlUseCase: GetBaseUrlUseCase = scope.get()
        val okHttpClient: OkHttpClient = scope.get()
        // A new RestApiProvider is created per invocation, and the definition parameters are not
        // consulted.
        return RestApiProvider(getBaseUrlUseCase)
                .provideLegalApi(okHttpClient)
    }
}
