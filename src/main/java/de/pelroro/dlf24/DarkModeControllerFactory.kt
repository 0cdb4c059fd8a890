/*
 * Builds a DarkModeController for Koin, filling all three constructor arguments from the scope by
 * their parameter types and ignoring the definition parameters.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.ui.DarkModeController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DarkModeControllerFactory : (Scope, DefinitionParameters) -> DarkModeController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DarkModeController {
        return DarkModeController(scope.get(), scope.get(), scope.get())
    }
}
