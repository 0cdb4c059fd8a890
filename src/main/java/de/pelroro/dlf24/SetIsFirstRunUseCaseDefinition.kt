/*
 * Builds a SetIsFirstRunUseCase for the dependency container from the scope's SettingsRepository.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetIsFirstRunUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsFirstRunUseCaseDefinition : (Scope, DefinitionParameters) -> SetIsFirstRunUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetIsFirstRunUseCase {
        // The repository is resolved per call; the object itself keeps no state between
        // invocations.
        return SetIsFirstRunUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
