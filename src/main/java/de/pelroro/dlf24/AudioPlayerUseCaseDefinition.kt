/*
 * Koin definition that creates an AudioPlayerUseCase, resolving its single dependency with
 * scope.get() by parameter type; the definition parameters go unused.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.player.AudioPlayerUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioPlayerUseCaseDefinition :
    Function2<Scope, DefinitionParameters, AudioPlayerUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioPlayerUseCase =
        AudioPlayerUseCase(
            scope.get()
        )
}
