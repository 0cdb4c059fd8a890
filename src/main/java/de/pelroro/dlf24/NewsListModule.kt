/*
 * Fills a given Koin module with the news-list wiring: three use cases registered as singletons
 * and one view-model definition that consumes them.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object NewsListModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Singles are created on first request and then shared, so every view model built below
        // receives the same use-case instances.
        module.single<GetAllNewsUseCase>(definition = GetAllNewsUseCaseFunction)
        module.single<GetAlertNewsUseCase>(definition = GetAlertNewsUseCaseFunction)
        module.single<RefreshNewsUseCase>(definition = RefreshNewsUseCaseFunction)
        // viewModel ties each instance to an Android ViewModel owner, so it outlives configuration
        // changes, unlike the app-wide singles above.
        module.viewModel<NewsListViewModel>(definition = NewsListViewModelDefinition)
    }
}
