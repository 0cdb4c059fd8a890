/*
 * Checks that the application's start-up ran to its end by testing one side effect of each step:
 * SDK configuration, time-zone data, a Koin binding, the breaking-news channel, the tracking
 * session and the logger setup. Koin is stopped after the test so the next application start can
 * start it again.
 */
package de.pelroro.dlf24

import android.app.NotificationManager
import com.microsoft.appcenter.AppCenter
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.renvivex.logger.Logger
import de.renvivex.logger.adapter.PersistingLogAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.threeten.bp.ZoneId
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DlfApplicationTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun onCreateRunsWhole() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is DlfApplication)
        assertTrue(AppCenter.isConfigured())
        // ThreeTen reads its time-zone data from the packaged asset.
        assertEquals("Europe/Berlin", ZoneId.of("Europe/Berlin").id)
        // Throws if the Koin graph cannot build the helper.
        GlobalContext.get().koin.get<TrackingHelper>()

        // getNotificationChannel gives null if the channel was never created, so the next line
        // would then fail.
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("de.pelroro.breaking")
        assertEquals("Eilmeldungen", channel.name)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)

        // initHelpers ran: tracking opened the INFOnline session, as user data may be collected by default.
        assertTrue(IOLSession.getSessionForType(IOLSessionType.SZM).isActive)

        // initLogger: both adapters registered with logging disabled.
        ShadowLog.clear()
        Logger.i("after start")
        // An enabled AndroidLogAdapter would write under the tag Logger, and an enabled
        // PersistingLogAdapter would create the file checked below.
        assertTrue(ShadowLog.getLogsForTag("Logger").isEmpty())
        assertFalse(File(app.filesDir, PersistingLogAdapter.FILE_NAME).exists())
    }
}
