/*
 * Builds a SetIsReceivePushesUseCase for the dependency container, passing in the
 * SettingsRepository resolved from the calling scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetIsReceivePushesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsReceivePushesUseCaseDefinition : (Scope, DefinitionParameters) -> SetIsReceivePushesUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetIsReceivePushesUseCase {
        // Uses the same repository type as GetIsReceivePushesUseCase, so reads and writes go
        // through the scope's instance.
        return SetIsReceivePushesUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
