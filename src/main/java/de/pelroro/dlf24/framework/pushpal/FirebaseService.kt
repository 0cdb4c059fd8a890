/*
 * Turns incoming Firebase Cloud Messaging data messages into a notification on the breaking-news
 * channel and passes refreshed FCM tokens to PushPalRegistrationIntentService, which re-registers
 * the device with the hub. On Android 8 and later, createPushNotificationsChannel must run before
 * a message arrives, because a notification posted to a channel that does not exist is not shown.
 * The notification's title is a fixed string resource. The message's "title" entry becomes the
 * body text, and tapping the notification opens the app through the injected IntentProvider.
 */
package de.pelroro.dlf24.framework.pushpal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.pelroro.dlf24.ui.common.IntentProvider
import de.quatetor.dlf24.R
import org.koin.android.ext.android.inject

class FirebaseService : FirebaseMessagingService() {

    companion object {
        private const val BREAKING_CHANNEL_ID = "de.pelroro.breaking"
        private const val KEY_TITLE = "title"
        private const val NOTIFICATION_ID = 1

        /**
         * Creates a high-importance channel with lights and vibration under BREAKING_CHANNEL_ID.
         * Below API 26 there are no channels, so the method does nothing there.
         */
        fun createPushNotificationsChannel(context: Context) {
            val name = context.getString(R.string.breaking_channel_name)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance: Int = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(BREAKING_CHANNEL_ID, name, importance)
                mChannel.enableLights(true)
                mChannel.enableVibration(true)
                val notificationManager: NotificationManager? =
                    context.getSystemService(NotificationManager::class.java)
                notificationManager?.createNotificationChannel(mChannel)
            }
        }
    }

    /**
     * This is resolved lazily from Koin, so the lookup first happens when a notification is built.
     */
    private val intentProvider: IntentProvider by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        sendNotification(remoteMessage.data)
    }

    /**
     * Handing the new token off to the registration job keeps the hub registration tied to the
     * token that FCM currently delivers to.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushPalRegistrationIntentService.startService(token, this)
    }

    private fun sendNotification(data: Map<String, String>?) {
        val intent = intentProvider.getIntentToOpenApp()
        // With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // If the data map is null or has no "title" entry, the body text is empty, but the
        // notification is still posted.
        val title = data?.get(KEY_TITLE) ?: ""
        val notification =
            NotificationCompat.Builder(this, BREAKING_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.detail_alert_title))
                .setContentText(title)
                .setStyle(
                    NotificationCompat.BigTextStyle().bigText(
                        title
                    )
                )
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .build()
        // Because the ID is the constant 1, each new push replaces the notification already shown
        // instead of adding another.
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, notification)
    }
}
