/*
 * Builds a GetIsFirstRunUseCase for the dependency container from the scope's SettingsRepository.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetIsFirstRunUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsFirstRunUseCaseDefinition : (Scope, DefinitionParameters) -> GetIsFirstRunUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetIsFirstRunUseCase {
        // The repository is resolved at creation time; a scope lacking a SettingsRepository
        // definition makes this lookup fail.
        return GetIsFirstRunUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
