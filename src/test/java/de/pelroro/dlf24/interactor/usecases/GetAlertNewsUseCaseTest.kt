/*
 * Checks which alerts GetAlertNewsUseCase relays on alertNewsSubject. serveAlert answers /alert
 * with two items, and only the first is expected through, with its content built from head and
 * text, as in "Eil - a1 text".
 */
package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.AppResult
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GetAlertNewsUseCaseTest : AppTest() {

    private val now = System.currentTimeMillis() / 1000

    private fun serveAlert(id: String, timestamp: Long?) = serve(
        "/alert",
        envelope(
            """{"i":"$id","i2":1,${timestamp?.let { "\"s\":$it," } ?: ""}"head":"Eil","t":"$id text"}""",
            """{"i":"ignored","i2":2,"s":$now,"t":"second"}"""
        )
    )

    /**
     * Waits until the refresh's Disposable reports disposed, so a refresh that relays nothing has
     * finished before the next response is served.
     */
    private fun Disposable.await() = awaitTrue { isDisposed }

    @Test
    fun firstAlertIsRelayedUnlessItRepeatsOrIsOlderThanHalfAnHour() {
        pointAtServer()
        val useCase = get<GetAlertNewsUseCase>()
        val alerts = useCase.alertNewsSubject.test()

        serveAlert("a1", now)
        useCase.refreshAlertNews()
        alerts.awaitCount(1)
        useCase.refreshAlertNews().await()
        // 1801 s is one second past half an hour, so a2 is dropped; a3, only 60 s old, is relayed.
        serveAlert("a2", now - 1801)
        useCase.refreshAlertNews().await()
        serveAlert("a3", now - 60)
        useCase.refreshAlertNews()
        alerts.awaitCount(2)

        val relayed = alerts.values().map { (it as AppResult.Success).value }
        assertEquals(listOf("a1", "a3"), relayed.map { it.id })
        assertEquals("Eil - a1 text", relayed[0].content)
    }

    @Test
    fun alertWithoutTimestampIsStampedWithTheCurrentEpochSecond() {
        pointAtServer()
        val useCase = get<GetAlertNewsUseCase>()
        val alerts = useCase.alertNewsSubject.test()

        serveAlert("a1", null)
        useCase.refreshAlertNews()

        val alert = (alerts.awaitCount(1).values().single() as AppResult.Success).value
        // The alert has no s field, so its timestamp must lie between the test's start second and
        // one minute later.
        assertTrue(alert.timestamp in now..now + 60)
    }
}
