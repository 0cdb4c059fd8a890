/*
 * Koin definition building RefreshNewsUseCase from the base-URL setting use case and the all-news
 * and alert-news use cases, each resolved by type.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RefreshNewsUseCaseFunction: Function2<Scope, DefinitionParameters, RefreshNewsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshNewsUseCase {
        // The two news use cases resolve NewsRepository and AlertNewsRepository in turn, so both
        // must be declared in the container.
        return RefreshNewsUseCase(scope.get<GetBaseUrlUseCase>(qualifier = null, parameters = null),
                                  scope.get<GetAllNewsUseCase>(qualifier = null, parameters = null),
                                  scope.get<GetAlertNewsUseCase>(qualifier = null, parameters = null))
    }
}
