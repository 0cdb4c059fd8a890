/*
 * Builds a GetAlertNewsUseCase for Koin by resolving the registered AlertNewsRepository from the
 * given scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.AlertNewsRepository
import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAlertNewsUseCaseFunction: Function2<Scope, DefinitionParameters, GetAlertNewsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAlertNewsUseCase {
        // The definition parameters are ignored, and Koin throws here if no unqualified
        // AlertNewsRepository is declared.
        return GetAlertNewsUseCase(scope.get<AlertNewsRepository>(qualifier = null, parameters = null))
    }
}
