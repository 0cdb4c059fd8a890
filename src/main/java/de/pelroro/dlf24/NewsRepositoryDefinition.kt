/*
 * Assembles the news repository from the REST holder, the local news database and the Rx
 * schedulers, all taken from the scope.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.database.NewsDatabase
import de.pelroro.dlf24.framework.repositories.NewsRepositoryImpl
import de.pelroro.dlf24.interactor.repositories.NewsRepository
import de.pelroro.dlf24.network.NewsRestApiHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsRepositoryDefinition : (Scope, DefinitionParameters) -> NewsRepository {

    /**
     * The parameters argument is unused, so the repository depends only on what the scope already
     * holds.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsRepository =
        NewsRepositoryImpl(scope.get<NewsRestApiHolder>(), scope.get<NewsDatabase>(), scope.get<RxSchedulers>())
}
