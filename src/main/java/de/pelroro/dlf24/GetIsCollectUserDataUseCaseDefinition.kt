/*
 * Builds a GetIsCollectUserDataUseCase for the dependency container, supplying the
 * SettingsRepository resolved from the requesting scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetIsCollectUserDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsCollectUserDataUseCaseDefinition : (Scope, DefinitionParameters) -> GetIsCollectUserDataUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetIsCollectUserDataUseCase {
        // Each call asks the scope again, so the use case shares whichever SettingsRepository
        // instance that scope is configured to return.
        return GetIsCollectUserDataUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
