/*
 * Registers two notification channels on Android O and later. The first is a high-importance
 * breaking-news channel with lights and vibration; the second is a low-importance audio channel
 * without them. Both show their content on the lock screen. Notifications must name the public ID
 * constants to land in these channels.
 */
package android.de.pelroro.dlf.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/* Helper class for notification channels since Android O*/
public class NotificationUtils {

    public static  final String BREAKING_CHANNEL_ID = "de.pelroro.breaking";
    private static final String BREAKING_CHANNEL_NAME = "Eilmeldung Benachrichtigung";

    public static  final String AUDIO_CHANNEL_ID   = "de.quatetor.audio";
    private static final String AUDIO_CHANNEL_NAME   = "Audio Benachrichtigung";

    public static void createChannels(Context context) {

        NotificationManager notificationManager = getManager(context);
        // Before Android O the NotificationChannel API is unavailable, so the method returns
        // without creating anything.
        if (notificationManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // create breaking news channel
        NotificationChannel notificationChannel = new NotificationChannel(BREAKING_CHANNEL_ID, BREAKING_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);

        // create audio channel
        notificationChannel = new NotificationChannel(AUDIO_CHANNEL_ID, AUDIO_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
