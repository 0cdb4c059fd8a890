/*
 * Acts as the Koin definition function for SetIsDebugTrackingUseCase: each invocation constructs a
 * new instance, with its one dependency resolved from the scope by the constructor's parameter
 * type.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.SetIsDebugTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetIsDebugTrackingUseCaseFactory : (Scope, DefinitionParameters) -> SetIsDebugTrackingUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetIsDebugTrackingUseCase {
        return SetIsDebugTrackingUseCase(scope.get())
    }
}
