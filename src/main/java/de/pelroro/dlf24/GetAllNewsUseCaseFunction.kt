/*
 * Koin definition that constructs GetAllNewsUseCase around the NewsRepository resolved from the
 * scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAllNewsUseCaseFunction: Function2<Scope, DefinitionParameters, GetAllNewsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAllNewsUseCase {
        // No qualifier is used, so the unqualified NewsRepository binding is taken, and caller
        // parameters are not forwarded.
        return GetAllNewsUseCase(scope.get<NewsRepository>(qualifier = null, parameters = null))
    }
}
