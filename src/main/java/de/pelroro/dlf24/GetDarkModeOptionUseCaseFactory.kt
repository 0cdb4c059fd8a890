/*
 * Creates a GetDarkModeOptionUseCase for Koin, with its one dependency resolved from the scope by
 * the inferred constructor parameter type and any definition parameters ignored.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetDarkModeOptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDarkModeOptionUseCaseFactory : (Scope, DefinitionParameters) -> GetDarkModeOptionUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDarkModeOptionUseCase {
        return GetDarkModeOptionUseCase(scope.get())
    }
}
