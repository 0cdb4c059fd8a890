package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsListModuleGetAllNewsDefinition : (Scope, DefinitionParameters) -> GetAllNewsUseCase {

    /**
     * Built as GetAllNewsUseCaseFunction builds it. As a single, it is created once and then reused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllNewsUseCase = GetAllNewsUseCaseFunction(scope, parameters)
}
