/*
 * Builds a GetFontSizeMultiplierUseCase for the dependency container, wiring in the
 * SettingsRepository that the requesting scope resolves.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFontSizeMultiplierUseCaseDefinition : (Scope, DefinitionParameters) -> GetFontSizeMultiplierUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): GetFontSizeMultiplierUseCase {
        // Resolution happens per call; if the scope has no SettingsRepository definition, the
        // lookup fails and no use case is produced.
        return GetFontSizeMultiplierUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
