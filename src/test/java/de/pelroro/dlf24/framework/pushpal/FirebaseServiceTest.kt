/*
 * Feeds one data message with a title to a real FirebaseService and checks the notification it
 * posts: the breaking-news channel, the alert title from resources, the message title as its text,
 * and a content intent that targets MainActivity.
 */
package de.pelroro.dlf24.framework.pushpal

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import de.pelroro.dlf24.RealServicesTest
import de.quatetor.dlf24.MainActivity
import de.quatetor.dlf24.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class FirebaseServiceTest : RealServicesTest() {

    @Test
    fun breakingNewsPushIsShownOnTheBreakingChannel() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupService(FirebaseService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("title", "Sturm über Köln").build())

        // single fails if the service posted no notification or more than one, so the test also
        // proves that one message yields exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("de.pelroro.breaking", notification.channelId)
        assertEquals(app.getString(R.string.detail_alert_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Sturm über Köln", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // A tap opens the app through IntentProvider.
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
    }
}
