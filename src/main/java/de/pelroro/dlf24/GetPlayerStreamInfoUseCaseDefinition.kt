/*
 * Koin definition that builds GetPlayerStreamInfoUseCase. Its single constructor dependency is
 * looked up in the scope by type, which fails if no module registers that type.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.player.GetPlayerStreamInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPlayerStreamInfoUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetPlayerStreamInfoUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetPlayerStreamInfoUseCase =
        GetPlayerStreamInfoUseCase(
            scope.get()
        )
}
