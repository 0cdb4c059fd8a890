/*
 * Koin definition creating GetArticleUseCase from the scope's NewsRepository; NewsDetailsModule
 * registers it as a single.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.interactor.usecases.GetArticleUseCase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetArticleUseCaseFunction: Function2<Scope, DefinitionParameters, GetArticleUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetArticleUseCase {
        // Parameters passed to this definition are dropped rather than handed on to the repository
        // lookup.
        return GetArticleUseCase(scope.get<NewsRepository>(qualifier = null, parameters = null))
    }
}
