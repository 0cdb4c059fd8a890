/*
 * Builds a GetIsReceivePushesUseCase for the dependency container, passing in the
 * SettingsRepository resolved from the calling scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsReceivePushesUseCaseDefinition : (Scope, DefinitionParameters) -> GetIsReceivePushesUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetIsReceivePushesUseCase {
        // Every invocation looks the repository up afresh rather than caching it in this object.
        return GetIsReceivePushesUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
