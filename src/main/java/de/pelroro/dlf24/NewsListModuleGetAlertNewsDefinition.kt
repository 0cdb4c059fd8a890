package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsListModuleGetAlertNewsDefinition : (Scope, DefinitionParameters) -> GetAlertNewsUseCase {

    /**
     * Built as GetAlertNewsUseCaseFunction builds it. As a single, it is created once and then reused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAlertNewsUseCase = GetAlertNewsUseCaseFunction(scope, parameters)
}
