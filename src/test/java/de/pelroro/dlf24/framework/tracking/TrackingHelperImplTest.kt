/*
 * Checks TrackingHelper against the singletons of both analytics libraries in the running app: the
 * hits of the AT Internet default tracker and the events of the INFOnline SZM session. One test
 * sends each tracked kind once, then turns user data collection off and on through its setting.
 * The other toggles the tracker's debug mode. Settings reach the trackers through observers, so
 * each change is followed by idling the main looper before the check.
 */
package de.pelroro.dlf24.framework.tracking

import android.app.Activity
import android.os.Looper
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Debugger
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType
import de.pelroro.dlf24.RealServicesTest
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.usecases.settings.SetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.SetIsDebugTrackingUseCase
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TrackingHelperImplTest : RealServicesTest() {

    private val koin get() = GlobalContext.get().koin
    private val tracker = ATInternet.getInstance().defaultTracker
    private val session = IOLSession.getSessionForType(IOLSessionType.SZM)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun hitsReachBothTrackersOnlyWhileUserDataMayBeCollected() {
        val helper = koin.get<TrackingHelper>()
        // Both are singletons shared with the app, so hits recorded at app start are cleared
        // first, and the indexes below count from this test's first hit.
        tracker.hits.clear()
        session.events.clear()

        helper.trackScreen(TrackedScreen.Imprint(Date()))
        helper.trackClick(TrackedClick.Share("Impressum"), "Impressum")
        helper.trackScrolling(TrackedScrolling(TrackedScrolling.Element.END_OF_PAGE, 20_000, "Impressum"))
        helper.startMediaPlayer(0, AudioItem.STREAM, "Startseite", "STREAM")
        helper.stopMediaPlayer()
        assertEquals(listOf("screen", "touch", "impression", "play", "stop"), tracker.hits.map { it.type })
        // Clicks and scrolling reach AT Internet only, so the session gets three events for the
        // tracker's five hits. The test expects a scroll value of 20_000 to fall in the bucket
        // labelled [15sek - 1min].
        assertEquals("[15sek - 1min]", tracker.hits[2].fields["variant"])
        assertEquals("app: Die Nachrichten Startseite", tracker.hits[3].fields["chapter3"])
        assertEquals(listOf("appeared", "play", "stop"), session.events.map { it.type.state })
        assertEquals(TRACKING_INFO_STREAM, session.events[1].comment)

        koin.get<SetIsCollectUserDataUseCase>()(false)
        idle()
        assertFalse(session.isActive)
        helper.trackScreen(TrackedScreen.Imprint(Date()))
        helper.startMediaPlayer(0, AudioItem.LATEST_NEWS, "Startseite", "Nachrichten")
        // With collection off the session is inactive, and neither the screen nor the player start
        // adds a hit or an event, so the counts stay at 5 and 3.
        assertEquals(5, tracker.hits.size)
        assertEquals(3, session.events.size)

        koin.get<SetIsCollectUserDataUseCase>()(true)
        idle()
        assertTrue(session.isActive)
    }

    @Test
    fun debugModeFollowsItsSetting() {
        Robolectric.buildActivity(Activity::class.java).setup()

        koin.get<SetIsDebugTrackingUseCase>()(true)
        idle()
        assertSame(tracker, Debugger.tracker)

        koin.get<SetIsDebugTrackingUseCase>()(false)
        idle()
        assertNull(Debugger.tracker)
    }
}
