package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetIsDebugTrackingUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetIsDebugTrackingUseCaseFactory : (Scope, DefinitionParameters) -> GetIsDebugTrackingUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetIsDebugTrackingUseCase {
        // The parameters go unused. The dependency is resolved from the scope by its constructor
        // parameter type.
        return GetIsDebugTrackingUseCase(scope.get())
    }
}
