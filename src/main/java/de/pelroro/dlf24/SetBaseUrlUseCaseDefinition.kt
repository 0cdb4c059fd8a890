/*
 * Builds a SetBaseUrlUseCase for the dependency container from the SettingsRepository the scope
 * resolves.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetBaseUrlUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetBaseUrlUseCaseDefinition : (Scope, DefinitionParameters) -> SetBaseUrlUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetBaseUrlUseCase {
        // The same repository type feeds GetBaseUrlUseCase, so both read and write through
        // whatever instance the scope provides.
        return SetBaseUrlUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
