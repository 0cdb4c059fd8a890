/*
 * Checks the player info use cases: latest-news info read from a given URL, and stream info polled
 * on a TestScheduler that stands in for RxJava's computation scheduler.
 */
package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LatestNewsInfoItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class PlayerInfoUseCasesTest : AppTest() {

    @Test
    fun latestNewsInfoIsFetchedFromTheGivenUrl() {
        serve("/info", """{"audiotitle":"Nachrichten","lastupdated":1714550000}""")

        val result = get<GetPlayerLatestNewsInfoUseCase>()(server.url("/info").toString()).blockingGet()

        assertEquals(AppResult.Success(LatestNewsInfoItem("Nachrichten", 1714550000)), result)
    }

    @Test
    fun streamInfoIsPolledEveryTenSecondsAndEmittedOnChangeUntilStopped() {
        val scheduler = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        serve("/meta", "Song A")
        val infos = get<GetPlayerStreamInfoUseCase>()(server.url("/meta").toString()).test()

        scheduler.triggerActions()
        infos.awaitCount(1)
        // The second poll still gets Song A and emits nothing. The third, after the response has
        // changed, emits Song B. After the stop, 60 s bring no poll, so the server sees three
        // /meta requests in all.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        awaitRequests("/meta", 2)
        serve("/meta", "Song B")
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        infos.awaitCount(2)
        get<StopReceivingStreamInfoUseCase>()()
        scheduler.advanceTimeBy(60, TimeUnit.SECONDS)
        Thread.sleep(300)

        assertEquals(listOf("Song A", "Song B"), infos.values().map { (it as AppResult.Success).value })
        assertEquals(3, requested.size)
    }
}
