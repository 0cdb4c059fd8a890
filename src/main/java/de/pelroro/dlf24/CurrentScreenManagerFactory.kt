/*
 * Koin definition that builds the current-screen manager implementation, resolving its article use
 * case from the scope when first created.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.ui.CurrentScreenManagerImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CurrentScreenManagerFactory: Scope.(DefinitionParameters) -> CurrentScreenManager = {
    CurrentScreenManagerImpl(
        getArticleUseCase = get(),
    )
}
