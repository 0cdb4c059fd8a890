package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsListModuleRefreshNewsDefinition : (Scope, DefinitionParameters) -> RefreshNewsUseCase {

    /**
     * Built as RefreshNewsUseCaseFunction builds it. As a single, it is created once and then reused.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RefreshNewsUseCase = RefreshNewsUseCaseFunction(p1, p2)
}
