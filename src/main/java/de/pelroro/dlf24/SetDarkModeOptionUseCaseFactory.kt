/*
 * Supplies Koin with a SetDarkModeOptionUseCase whose only constructor dependency is pulled from
 * the scope by type; the definition parameters passed in are not read.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.SetDarkModeOptionUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetDarkModeOptionUseCaseFactory : (Scope, DefinitionParameters) -> SetDarkModeOptionUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetDarkModeOptionUseCase {
        return SetDarkModeOptionUseCase(scope.get())
    }
}
