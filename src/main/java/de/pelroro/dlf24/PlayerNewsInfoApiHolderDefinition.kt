/*
 * Koin definition for the player news info API holder. It resolves the base-URL use case and the
 * OkHttpClient from the scope and passes both to a new RestApiProvider to build the holder.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import de.pelroro.dlf24.network.PlayerNewsInfoApiHolder
import de.pelroro.dlf24.network.RestApiProvider

import okhttp3.OkHttpClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("LocalVariableName")
internal object PlayerNewsInfoApiHolderDefinition : Function2<Scope, DefinitionParameters, PlayerNewsInfoApiHolder> {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): PlayerNewsInfoApiHolder {
        val getBaseUrlUseCase: GetBaseUrlUseCase = scope.get()
        val okHttpClient: OkHttpClient = scope.get()
        // A separate RestApiProvider is created on every invocation, and the definition parameters
        // are ignored.
        return RestApiProvider(getBaseUrlUseCase)
                .providePlayerNewsInfoApi(okHttpClient)
    }
}
