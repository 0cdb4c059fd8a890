/*
 * Builds a GetBaseUrlUseCase for the dependency container from the SettingsRepository that the
 * calling scope resolves.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBaseUrlUseCaseDefinition : (Scope, DefinitionParameters) -> GetBaseUrlUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetBaseUrlUseCase {
        // The repository is fetched on each invocation, so every new use case gets whatever
        // instance the scope holds for that type.
        return GetBaseUrlUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
