/*
 * Drives a news-list screen. It subscribes to use-case streams for news, font size, text-only mode
 * and alert text, and exposes each as a State that a view observes. Incoming news is grouped by
 * day into date headers, and the news of the selected day is expanded under its header. The last
 * raw list is cached, so a date selection can rebuild the rows without a new fetch. A one-minute
 * ticker counts minutes since the last update, while tracking calls report clicks, first scrolls
 * to an end and screen resumes; every subscription lives in compositeDisposable.
 */
package de.pelroro.dlf24.presentation.newslist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.interactor.usecases.GetAlertNewsUseCase
import de.pelroro.dlf24.interactor.usecases.GetAllNewsUseCase
import de.pelroro.dlf24.interactor.usecases.RefreshNewsUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScreenTrackingUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ScrollingTrackingUseCase
import de.pelroro.dlf24.presentation.common.controls.DialogControl
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import java.util.Date
import java.util.concurrent.TimeUnit
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class NewsListViewModel(
    getFontSizeMultiplierUseCase: GetFontSizeMultiplierUseCase,
    getIsTextOnlyUseCase: GetIsTextOnlyUseCase,
    getAlertNewsUseCase: GetAlertNewsUseCase,
    private val getAllNewsUseCase: GetAllNewsUseCase,
    private val refreshUseCase: RefreshNewsUseCase,
    private val screenTrackingUseCase: ScreenTrackingUseCase,
    private val clickTrackingUseCase: ClickTrackingUseCase,
    private val scrollingTrackingUseCase: ScrollingTrackingUseCase
) : ViewModel(), LifecycleObserver {

    val itemsResult = State<List<Item>>()
    val errorDialogControl = DialogControl<AppResult.Error<out List<NewsItem>?>, Unit>()
    val fontSizeMultiplier = State<Float>()
    val isTextOnly = State<Boolean>()
    val alertNews = State<String>()
    /**
     * -1 means no known update time; stopIncreasingTimeFromUpdate sets it back to this value.
     */
    val minutesFromLastUpdate = State(-1L)

    /**
     * Starts true, so the first result selects the newest date and may show an error dialog; every
     * result or failure resets it to false.
     */
    private var isManualRefresh = true
    val selectedItem = State<SelectedItem>(SelectedItem.NoneSelected)
    val expandedDate = State<Item.DateCategory>()
    /**
     * Overwritten as a side effect of every convertNewsListToItemList call, so selectedCategory
     * always rebuilds from the most recently converted list.
     */
    private var newsListCache = emptyList<NewsItem>()
    /**
     * True means the end-of-day scroll has not been tracked since the last selection.
     */
    private var dayWasScrolledFirstTime = true
    private var screenWasScrolledFirstTime = true
    /**
     * Set once at construction; both scroll-tracking durations are measured in milliseconds from
     * here.
     */
    private var openingTime = System.currentTimeMillis()

    private var timeDisposable: Disposable? = null

    init {
        getAllNews()
        getFontSizeMultiplierUseCase()
            .subscribe(fontSizeMultiplier.relay)
            .addTo(compositeDisposable)

        getIsTextOnlyUseCase()
            .subscribe(isTextOnly.relay)
            .addTo(compositeDisposable)

        getAlertNewsUseCase.alertNewsSubject
            .subscribe(Consumer { result ->
                if (result is AppResult.Success) {
                    // An Error result clears the alert text instead of keeping the old one.
                    alertNews.set(result.value.content)
                } else if (result is AppResult.Error) {
                    alertNews.set("")
                }
            })
            .addTo(compositeDisposable)
    }

    fun refreshList() {
        isManualRefresh = true
        refreshUseCase.forceRefresh()
    }

    private fun getAllNews() {
        getAllNewsUseCase.allNewsSubject
            .subscribe(Consumer { result ->
                if (result is AppResult.Success) {
                    // This call also fills newsListCache, which selectedCategory below relies on
                    // to build its rows.
                    val list = convertNewsListToItemList(result.value)
                    if (isManualRefresh || selectedItem.value == SelectedItem.UnknownSelection) {
                        // Picks the first header in list order, with isToggle false so it cannot
                        // deselect an already selected date.
                        selectedCategory(list.filterIsInstance<Item.DateCategory>().firstOrNull(), false)
                    }
                    // Converted again so the rows reflect the selection made just above.
                    itemsResult.set(convertNewsListToItemList(result.value))
                    // Minutes are read only from the first item; if the list is empty or the value
                    // is null, the ticker is neither started nor stopped.
                    result.value.getOrNull(0)?.minutesFromLastUpdate?.let {
                        minutesFromLastUpdate.set(it)
                        startIncreasingTimeFromUpdate()
                    }
                } else if (result is AppResult.Error) {
                    // Background refreshes fail silently; only a manual refresh shows the dialog.
                    if (isManualRefresh) {
                        errorDialogControl.show(result)
                    }
                    // An Error can still carry a list, which is shown with its first date selected
                    // whatever the previous selection was.
                    result.value?.let { newsItems ->
                        val list = convertNewsListToItemList(newsItems)
                        selectedCategory(list.filterIsInstance<Item.DateCategory>().firstOrNull(), false)
                        itemsResult.set(convertNewsListToItemList(newsItems))
                    }
                    stopIncreasingTimeFromUpdate()
                }
                isManualRefresh = false
            },
                Consumer {
                    if (isManualRefresh) {
                        // Stream failures are wrapped into an Error with no list and UNKNOWN type
                        // so the same dialog can show them.
                        errorDialogControl.show(AppResult.Error(null, it.message.toString(), ErrorType.UNKNOWN))
                    }
                    stopIncreasingTimeFromUpdate()
                    isManualRefresh = false
                })
            .addTo(compositeDisposable)
    }

    /**
     * With date D selected, passing D toggles to NoneSelected, but with isToggle false D stays
     * selected; a null category always yields NoneSelected.
     */
    fun selectedCategory(selectedCategory: Item.DateCategory?, isToggle: Boolean = true) {
        // When toggling, picking the already selected date clears the selection
        val date = if (isToggle && (selectedItem.value as? SelectedItem.DateSelected)?.date == selectedCategory?.date) {
            null
        } else {
            selectedCategory?.date
        }
        selectedItem.set(date?.let { SelectedItem.DateSelected(it) } ?: SelectedItem.NoneSelected)
        itemsResult.set(convertNewsListToItemList(newsListCache))

        // Re-arms the scroll tracking so the next end reached is reported again.
        dayWasScrolledFirstTime = true
        screenWasScrolledFirstTime = true
    }

    fun shareClicked() {
        clickTrackingUseCase.trackClick(TrackedClick.Share(screenFrom = TrackingScreenType.NewsList.screenName))
    }

    fun teaserClicked(clickedArticleTitle: String) {
        clickTrackingUseCase.trackClick(TrackedClick.TeaserChoosing(clickedArticleTitle))
    }

    fun dateClicked(clickedDateTitle: String, clickedDate: ZonedDateTime) {
        clickTrackingUseCase.trackClick(TrackedClick.DateSelection(clickedDateTitle))
        // Only the day of year is compared, so any day whose day-of-year differs from today's also
        // counts as an old-news screen.
        if (clickedDate.dayOfYear != ZonedDateTime.now().dayOfYear) {
            screenTrackingUseCase.trackScreen(TrackedScreen.OldNews(Date(), clickedDate))
        }
    }

    fun dayEnded() {
        val timeSpent = System.currentTimeMillis() - openingTime
        // Only the first end-of-day reach after a selection is tracked; timeSpent counts from
        // construction, not from the selection.
        if (dayWasScrolledFirstTime) {
            scrollingTrackingUseCase.trackScrolling(TrackedScrolling(TrackedScrolling.Element.END_OF_DATE, timeSpent, TrackingScreenType.NewsList.LONG_SCREEN_NAME))
        }
        dayWasScrolledFirstTime = false
    }

    fun screenEnded() {
        val timeSpent = System.currentTimeMillis() - openingTime
        if (screenWasScrolledFirstTime) {
            scrollingTrackingUseCase.trackScrolling(TrackedScrolling(TrackedScrolling.Element.END_OF_PAGE, timeSpent, TrackingScreenType.NewsList.LONG_SCREEN_NAME))
        }
        screenWasScrolledFirstTime = false
    }

    /**
     * groupBy keeps first-seen order: items on day A, day A, day B with A selected give [header A
     * expanded, news, news, header B collapsed]. Truncated dates keep their zone, so a header
     * matches the selection only when the zone matches as well.
     */
    private fun convertNewsListToItemList(newsList: List<NewsItem>) =
        mutableListOf<Item>().apply {
            newsListCache = newsList
            val newsGroups = newsList.groupBy { newsItem -> newsItem.date.truncatedTo(ChronoUnit.DAYS) }
            newsGroups.forEach { (date, news) ->
                addAll(
                    if (date == (selectedItem.value as? SelectedItem.DateSelected)?.date) {
                        // Keeps expandedDate in step with the header that is shown expanded.
                        expandedDate.set(Item.DateCategory(date, true))
                        listOf(expandedDate.value) + news.map { Item.News(it) }
                    } else {
                        listOf(Item.DateCategory(date, false))
                    }
                )
            }
        }

    private fun startIncreasingTimeFromUpdate() {
        // Removing (and so disposing) first keeps only one ticker running when updates arrive
        // repeatedly.
        timeDisposable?.let { compositeDisposable.remove(it) }

        // The ticker fires at once and then every minute, counting up from this copy: a value of 5
        // emits 5 immediately, 6 after one minute and 7 after two.
        var timeFromLastUpdateInMin = minutesFromLastUpdate.value
        timeDisposable = Observable.interval(0L, 60000L, TimeUnit.MILLISECONDS).subscribe {
            minutesFromLastUpdate.set(timeFromLastUpdateInMin++)
        }.addTo(compositeDisposable)
    }

    private fun stopIncreasingTimeFromUpdate() {
        timeDisposable?.dispose()
        minutesFromLastUpdate.set(-1)
    }

    /**
     * Runs on every resume of the lifecycle this observer is added to, so each return to the
     * screen is tracked.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun trackScreen() {
        screenTrackingUseCase.trackScreen(
            TrackedScreen.NewsList(
                Date(),
                ZonedDateTime.now()
            )
        )
    }

    /**
     * UnknownSelection makes the next successful result select the first date, just as a manual
     * refresh does.
     */
    sealed class SelectedItem {
        object UnknownSelection : SelectedItem()
        object NoneSelected : SelectedItem()
        data class DateSelected(val date: ZonedDateTime) : SelectedItem()
    }

    /**
     * internalId gives each row a key, and its prefix keeps news ids apart from date ids.
     */
    sealed class Item(val internalId: String) {
        data class News(val news: NewsItem) : Item(internalId = "news:${news.id}")
        data class DateCategory(
            val date: ZonedDateTime,
            val isSelected: Boolean
        ) : Item(internalId = "date:$date")
    }
}
