/*
 * Koin definition assembling NewsDetailsViewModel. The first definition parameter supplies its
 * String argument, and each other dependency is resolved by type from the scope: settings, article
 * and latest-news use cases, tracking use cases and the external link manager. Callers must
 * therefore pass parameters when requesting this view model.
 */
package de.pelroro.dlf24

import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.usecases.GetArticleUseCase
import de.pelroro.dlf24.interactor.usecases.GetLatestNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import de.pelroro.dlf24.presentation.newsdetails.NewsDetailsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NewsDetailsViewModelFunction: Function2<Scope, DefinitionParameters, NewsDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NewsDetailsViewModel {
        // component1 reads parameter index 0 as a String, so requesting the view model without
        // one, or with a different type first, makes this lookup throw. The argument order here is
        // positional and must follow the NewsDetailsViewModel constructor.
        return NewsDetailsViewModel(parameters.component1<String>(),
                                    scope.get<GetFontSizeMultiplierUseCase>(qualifier = null, parameters = null),
                                    scope.get<GetIsTextOnlyUseCase>(qualifier = null, parameters = null),
                                    scope.get<ClickTrackingUseCase>(qualifier = null, parameters = null),
                                    scope.get<GetArticleUseCase>(qualifier = null, parameters = null),
                                    scope.get<GetLatestNewsUseCase>(qualifier = null, parameters = null),
                                    scope.get<ScreenTrackingUseCase>(qualifier = null, parameters = null),
                                    scope.get<ScrollingTrackingUseCase>(qualifier = null, parameters = null),
                                    scope.get<ExternalLinkManager>(qualifier = null, parameters = null))
    }
}
