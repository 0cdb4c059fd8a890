/*
 * Backs the news detail screen for one article id. At construction it subscribes to the font-size
 * and text-only settings and to the article, pushing each value into a public State holder that
 * the view reads. When the article arrives, the latest-news stream is subscribed too, minus that
 * article, to fill additionalNews. Click and scroll callbacks from the view forward link handling
 * and tracking events, and most of them act only once the article is loaded. As a lifecycle
 * observer it also tracks a screen view on each resume, and every subscription goes to
 * compositeDisposable.
 */
package de.pelroro.dlf24.presentation.newsdetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.interactor.managers.ExternalLinkManager
import de.pelroro.dlf24.interactor.usecases.GetArticleUseCase
import de.pelroro.dlf24.interactor.usecases.GetLatestNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import io.reactivex.rxkotlin.addTo
import java.util.Date

class NewsDetailsViewModel(
    private val newsId: String,
    getFontSizeMultiplierUseCase: GetFontSizeMultiplierUseCase,
    getIsTextOnlyUseCase: GetIsTextOnlyUseCase,
    private val clickTrackingUseCase: ClickTrackingUseCase,
    private val getArticleUseCase: GetArticleUseCase,
    private val getLatestNewsUseCase: GetLatestNewsUseCase,
    private val screenTrackingUseCase: ScreenTrackingUseCase,
    private val scrollingTrackingUseCase: ScrollingTrackingUseCase,
    private val externalLinkManager: ExternalLinkManager
) : ViewModel(), LifecycleObserver {
    val currentArticle = State<NewsItem>()
    val additionalNews = State<List<NewsItem>>()
    val fontSizeMultiplier = State<Float>()
    val isTextOnly = State<Boolean>()

    /**
     * Both start true and are cleared by the first end-of-article or end-of-page callback, so each
     * scrolling event is tracked at most once per ViewModel.
     */
    private var articleWasScrolledFirstTime = true
    private var screenWasScrolledFirstTime = true
    /**
     * Taken when the ViewModel is built, so scroll times count from construction, not from when
     * the article arrived or the screen resumed.
     */
    private var openingTime = System.currentTimeMillis()

    init {
        getFontSizeMultiplierUseCase()
            .subscribe(fontSizeMultiplier.relay)
            .addTo(compositeDisposable)
        getIsTextOnlyUseCase()
            .subscribe(isTextOnly.relay)
            .addTo(compositeDisposable)

        // Each article emission updates currentArticle and then starts a latest-news subscription
        // that leaves that article out.
        getArticleUseCase(newsId).subscribe { item ->
            currentArticle.set(item)
            loadAdditionalNews(item)
        }.addTo(compositeDisposable)
    }

    fun toTopClicked() {
        // Nothing is tracked until the article has loaded, because the event needs its title.
        if (currentArticle.hasValue()) {
            clickTrackingUseCase.trackClick(TrackedClick.ToTop(currentArticle.value.title))
        }
    }

    fun shareClicked() {
        if (currentArticle.hasValue()) {
            val title = currentArticle.value.title
            clickTrackingUseCase.trackClick(TrackedClick.Share(title))
        }
    }

    fun externalLinkClicked(url: String) {
        externalLinkManager.clickedOnLink(url)
        clickTrackingUseCase.trackClick(TrackedClick.ExternalLink(url, currentArticle.value.title))
    }

    fun articleEnded() {
        // Example: a ViewModel built at 10000 ms and reaching the end at 25000 ms reports 15000
        // ms.
        val timePassed = System.currentTimeMillis() - openingTime
        if (articleWasScrolledFirstTime && currentArticle.hasValue()) {
            scrollingTrackingUseCase.trackScrolling(
                TrackedScrolling(
                    TrackedScrolling.Element.END_OF_ARTICLE,
                    timePassed,
                    currentArticle.value.title
                )
            )
        }
        // Cleared even when no article had loaded yet, so a later call sends nothing.
        articleWasScrolledFirstTime = false
    }

    fun screenEnded() {
        val timePassed = System.currentTimeMillis() - openingTime
        if (screenWasScrolledFirstTime && currentArticle.hasValue()) {
            scrollingTrackingUseCase.trackScrolling(
                TrackedScrolling(
                    TrackedScrolling.Element.END_OF_PAGE,
                    timePassed,
                    currentArticle.value.title
                )
            )
        }
        // Same rule as articleEnded, kept separately for the page end.
        screenWasScrolledFirstTime = false
    }

    /**
     * Drops the shown article by id: latest items with ids a, b, c and a current id of b give a, c
     * for additionalNews.
     */
    private fun loadAdditionalNews(currentArticle: NewsItem) {
        getLatestNewsUseCase()
            .map { list ->
                list.filter { item -> item.id != currentArticle.id }
            }
            .subscribe(additionalNews.relay)
            .addTo(compositeDisposable)
    }

    /**
     * Called by the lifecycle on each resume; it subscribes to the article again so the screen
     * event carries head and title, the tracking id, the article date and the current time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun trackScreen() {
        getArticleUseCase(newsId).subscribe { item ->
            screenTrackingUseCase.trackScreen(
                TrackedScreen.NewsDetails(
                    item.head + " - " + item.title,
                    Date(),
                    item.trackingId,
                    item.date
                )
            )
        }.addTo(compositeDisposable)
    }
}
