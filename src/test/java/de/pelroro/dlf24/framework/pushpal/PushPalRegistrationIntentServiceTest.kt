/*
 * Follows push registration from the receive-pushes setting and a new FCM token, through the job
 * that the token queues, to the hub registration stored in PushPalSharedPrefs. setReceivePushes
 * stores the setting and idles the main looper so its observers run. runQueuedWork then does the
 * queued job's work directly on a real service instance. Turning pushes off and running the work
 * again with the same token removes the stored registration.
 */
package de.pelroro.dlf24.framework.pushpal

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import de.pelroro.dlf24.RealServicesTest
import de.pelroro.dlf24.interactor.usecases.settings.SetIsReceivePushesUseCase
import de.pelroro.dlf24.preferences.PushPalSharedPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PushPalRegistrationIntentServiceTest : RealServicesTest() {

    private val koin get() = GlobalContext.get().koin

    private fun setReceivePushes(isReceivePushes: Boolean) {
        koin.get<SetIsReceivePushesUseCase>()(isReceivePushes)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // JobScheduler keeps no work items under Robolectric: run the queued work as the job would.
    private fun runQueuedWork(token: String) {
        val service = Robolectric.setupService(PushPalRegistrationIntentService::class.java)
        // onHandleWork is not public, so it is invoked by reflection, with the token in the
        // "token" extra as the queued job would deliver it.
        PushPalRegistrationIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }
            .invoke(service, Intent().putExtra("token", token))
    }

    @Test
    fun pushesSettingAndNewTokenRegisterWithTheHubAndUnregister() {
        val jobScheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler::class.java)!!
        val prefs = koin.get<PushPalSharedPrefs>()

        setReceivePushes(true)
        // No Play services here, so the setting queues nothing.
        assertTrue(jobScheduler.allPendingJobs.isEmpty())

        Robolectric.setupService(FirebaseService::class.java).onNewToken("token-1")
        // The new token queues exactly one job, and that job targets the registration service.
        assertEquals(PushPalRegistrationIntentService::class.java.name, jobScheduler.allPendingJobs.single().service.className)
        runQueuedWork("token-1")
        assertNotNull(prefs.registrationId)
        assertEquals("token-1", prefs.fcmToken)
        assertEquals("<NOTIFICATION_HUB_NAME>_live", prefs.registrationHubName)

        setReceivePushes(false)
        runQueuedWork("token-1")
        assertNull(prefs.registrationId)
        assertNull(prefs.fcmToken)
    }
}
