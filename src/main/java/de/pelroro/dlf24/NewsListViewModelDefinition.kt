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
     * Arguments are positional and must follow the NewsListViewModel constructor order. Every type
     * requested must have a definition in the container, or get throws when the view model is
     * first created.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): NewsListViewModel =
        NewsListViewModel(
            p1.get<GetFontSizeMultiplierUseCase>(),
            p1.get<GetIsTextOnlyUseCase>(),
            p1.get<GetAlertNewsUseCase>(),
            p1.get<GetAllNewsUseCase>(),
            p1.get<RefreshNewsUseCase>(),
            p1.get<ScreenTrackingUseCase>(),
            p1.get<ClickTrackingUseCase>(),
            p1.get<ScrollingTrackingUseCase>()
        )
}
