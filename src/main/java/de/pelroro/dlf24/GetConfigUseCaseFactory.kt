/*
 * Creates a GetConfigUseCase for Koin, taking its single dependency from the scope by the
 * constructor parameter type; the definition parameters are unused.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetConfigUseCaseFactory : (Scope, DefinitionParameters) -> GetConfigUseCase {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): GetConfigUseCase {

        return GetConfigUseCase(scope.get())
    }
}
