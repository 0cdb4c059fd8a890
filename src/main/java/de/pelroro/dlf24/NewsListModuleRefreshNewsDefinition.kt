package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsListModuleRefreshNewsDefinition : (Scope, DefinitionParameters) -> RefreshNewsUseCase {

    /**
     * Built as RefreshNewsUseCaseFunction builds it. As a single, it is created once and then reused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshNewsUseCase = RefreshNewsUseCaseFunction(scope, parameters)
}
