/*
 * Koin definition creating GetLatestNewsUseCase from the scope's NewsRepository, registered as a
 * single by NewsDetailsModule.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.interactor.usecases.GetLatestNewsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLatestNewsUseCaseFunction: Function2<Scope, DefinitionParameters, GetLatestNewsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLatestNewsUseCase {
        // Because the definition is a single, every consumer in the container shares the resulting
        // use case and its repository.
        return GetLatestNewsUseCase(scope.get<NewsRepository>(qualifier = null, parameters = null))
    }
}
