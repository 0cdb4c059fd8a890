/*
 * Keeps the name of the current screen as a stream, starting with the news list. A details screen
 * publishes its article's title once the article lookup emits, and any other screen publishes its
 * own name.
 */
package de.pelroro.dlf24.ui

import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.usecases.GetArticleUseCase

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CurrentScreenManagerImpl(private val getArticleUseCase: GetArticleUseCase) : CurrentScreenManager {
    /**
     * A BehaviorSubject gives each new subscriber the latest name straight away.
     */
    private val currentScreenSubject: BehaviorSubject<String> = BehaviorSubject.createDefault(TrackingScreenType.NewsList.screenName)

    override val currentScreenObservable: Observable<String> get() = currentScreenSubject

    override fun setCurrentScreen(screen: TrackingScreenType) {
        if (screen is TrackingScreenType.Details) {
            // A details screen with no article id publishes nothing, so the previous name stays
            // current.
            screen.articleId?.let {
                getArticleUseCase(it).subscribe { article ->
                    currentScreenSubject.onNext(article.title)
                }
            }
        } else {
            currentScreenSubject.onNext(screen.screenName)
        }
    }
}
