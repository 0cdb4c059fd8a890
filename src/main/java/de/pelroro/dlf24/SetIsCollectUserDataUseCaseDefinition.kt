/*
 * Builds a SetIsCollectUserDataUseCase for the dependency container, supplying the
 * SettingsRepository resolved from the requesting scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetIsCollectUserDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsCollectUserDataUseCaseDefinition : (Scope, DefinitionParameters) -> SetIsCollectUserDataUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetIsCollectUserDataUseCase {
        // Paired with GetIsCollectUserDataUseCase through the same repository type, so both act on
        // the scope's SettingsRepository instance.
        return SetIsCollectUserDataUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
