/*
 * Koin module for the news details screen: two use cases as singletons, plus the
 * NewsDetailsViewModel that consumes them.
 */
package de.pelroro.dlf24

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object NewsDetailsModule: Function1<Module, Unit> {
    /**
     * The view model goes through viewModel rather than single, so instances follow Android
     * ViewModel owners instead of being shared.
     */
    override fun invoke(module: Module) {
        /* declare GetArticleUseCase */
        module.single(qualifier = null, createdAtStart = false, definition = GetArticleUseCaseFunction)
        /* declare GetLatestNewsUseCase */
        module.single(qualifier = null, createdAtStart = false, definition = GetLatestNewsUseCaseFunction)
        /* declare NewsDetailsViewModel */
        module.viewModel(qualifier = null, definition = NewsDetailsViewModelFunction)
    }
}
