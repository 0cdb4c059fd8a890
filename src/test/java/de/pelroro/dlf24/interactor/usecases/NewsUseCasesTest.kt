/*
 * Exercises the news use cases against served news: fetching everything, falling back to stored
 * news on failure, reading one article and the latest news, and RefreshNewsUseCase's polling. The
 * polling is driven by a hand-moved lifecycle and by a TestScheduler in place of RxJava's
 * computation scheduler.
 */
package de.pelroro.dlf24.interactor.usecases

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.preferences.SharedPrefsImpl
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class NewsUseCasesTest : AppTest() {

    /**
     * A LifecycleOwner whose registry the test moves by hand, so RefreshNewsUseCase can be started
     * and stopped as an observer without an activity.
     */
    private fun lifecycleOwner() = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    @Test
    fun allNewsAreFetchedDayByDayAndSortedNewestDayFirst() {
        serveNews()
        pointAtServer()

        val result = fetchAllNews() as AppResult.Success

        assertEquals(listOf("b", "c", "a"), result.value.map { it.id })
    }

    @Test
    fun failedFetchGivesAnErrorCarryingTheStoredNews() {
        serveNews()
        pointAtServer()
        fetchAllNews()
        fail("/?typ=news&subtyp=group")

        val result = fetchAllNews() as AppResult.Error

        assertEquals(ErrorType.UNKNOWN, result.errorType)
        assertEquals(setOf("a", "b", "c"), result.value!!.map { it.id }.toSet())
    }

    @Test
    fun articleAndLatestNewsAreReadFromTheStoredNews() {
        serveNews()
        pointAtServer()
        fetchAllNews()

        assertEquals("tb", get<GetArticleUseCase>()("b").blockingGet().title)
        assertEquals(listOf("a", "c", "b"), get<GetLatestNewsUseCase>()().blockingGet().map { it.id })
    }

    @Test
    fun refreshPollsAlertsEveryTwoMinutesAndNewsOnceUntilStopped() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        serveNews()
        pointAtServer()
        val owner = lifecycleOwner()
        owner.registry.addObserver(get<RefreshNewsUseCase>())

        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // ON_START plus 120 s of test time give one alert request at start and one two minutes
        // later. After ON_STOP, 600 s more bring no request, and the sleep lets any stray request
        // arrive before the counts are taken.
        scheduler.advanceTimeBy(120, TimeUnit.SECONDS)
        awaitRequests("/alert", 2)
        awaitRequests("/?typ=news&subtyp=2024-05-02", 1)
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        scheduler.advanceTimeBy(600, TimeUnit.SECONDS)
        Thread.sleep(300)

        assertEquals(2, requested.count { it == "/alert" })
        assertEquals(1, requested.count { it == "/?typ=news&subtyp=group" })
    }

    @Test
    fun baseUrlChangeRefreshesFromTheNewUrl() {
        // This TestScheduler is never advanced, so no timed poll runs. Waiting for an observer on
        // baseUrlSubject makes sure the use case is listening before the URL changes, so the day
        // request under /v2/ can only come from that change.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        serveNews("/v2/")
        get<RefreshNewsUseCase>()
        awaitTrue { get<SharedPrefsImpl>().baseUrlSubject.hasObservers() }

        pointAtServer("/v2/")

        awaitRequests("/v2/?typ=news&subtyp=2024-05-02", 1)
    }
}
