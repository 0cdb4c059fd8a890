/*
 * Creates the news-list view model by resolving eight collaborators from the scope: two settings
 * readers for font size and text-only mode, three news use cases, and three tracking use cases.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsListViewModelDefinition : (Scope, DefinitionParameters) -> NewsListViewModel {

    /**
     * Arguments are positional and must follow the constructor's order; because each has a
     * distinct type, a swap fails to compile. If any of them is unregistered, creating the view
     * model fails at runtime.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsListViewModel =
        NewsListViewModel(
            scope.get<GetFontSizeMultiplierUseCase>(),
            scope.get<GetIsTextOnlyUseCase>(),
            scope.get<GetAlertNewsUseCase>(),
            scope.get<GetAllNewsUseCase>(),
            scope.get<RefreshNewsUseCase>(),
            scope.get<ScreenTrackingUseCase>(),
            scope.get<ClickTrackingUseCase>(),
            scope.get<ScrollingTrackingUseCase>()
        )
}
