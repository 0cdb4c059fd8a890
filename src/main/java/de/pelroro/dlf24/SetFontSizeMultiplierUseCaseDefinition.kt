/*
 * Builds a SetFontSizeMultiplierUseCase for the dependency container, wiring in the
 * SettingsRepository resolved from the requesting scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.SettingsRepository
import de.pelroro.dlf24.interactor.usecases.settings.SetFontSizeMultiplierUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetFontSizeMultiplierUseCaseDefinition : (Scope, DefinitionParameters) -> SetFontSizeMultiplierUseCase {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): SetFontSizeMultiplierUseCase {
        // Shares the repository type with GetFontSizeMultiplierUseCase, so values written here are
        // read back through the scope's instance.
        return SetFontSizeMultiplierUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
