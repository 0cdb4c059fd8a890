/*
 * Koin definition for GetPlayerLatestNewsInfoUseCase. Invoke constructs it with one dependency
 * that scope.get() resolves from the constructor's parameter type, and the passed parameters are
 * unused.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.player.GetPlayerLatestNewsInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPlayerLatestNewsInfoUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetPlayerLatestNewsInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetPlayerLatestNewsInfoUseCase =
        GetPlayerLatestNewsInfoUseCase(
            scope.get()
        )
}
