/*
 * Turns an incoming push payload into one system notification that opens MainActivity. onReceive
 * ignores a null context and null or empty payloads. It asks getNotification to build the
 * notification and posts it under a fixed id, so a new push replaces the one already shown.
 * getNotification returns null when the user has switched pushes off under the "PUSH" setting,
 * which defaults to on. Otherwise it takes title and body from the payload's title and message
 * extras and attaches the whole payload to the launch intent.
 */
package android.de.pelroro.dlf.pushpal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.de.pelroro.dlf.R;
import android.de.pelroro.dlf.ui.activities.MainActivity;
import android.de.pelroro.dlf.util.NotificationUtils;
import android.de.pelroro.dlf.util.SettingsHelper;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.microsoft.windowsazure.notifications.NotificationsHandler;

public final class PushPalNotificationsHandler extends NotificationsHandler {

    private static final String TAG = PushPalNotificationsHandler.class.getSimpleName();
    private static final int NOTIFICATION_ID = 1;
    public static final String BUNDLE_ACTION_BREAKING_NEWS = "BUNDLE_ACTION_BREAKING_NEWS";
    public static final String BUNDLE_EXTRA_KEY_TITLE = "title";
    public static final String BUNDLE_EXTRA_KEY_MESSAGE = "message";
    public static final String BUNDLE_EXTRA_KEY_LINK = "link";

    @Override
    public void onReceive(Context context, Bundle bundle) {
        super.onReceive(context, bundle);

        if (context != null && bundle != null && !bundle.isEmpty()) {

            Log.d(TAG, "Received: " + bundle.toString());

            final Notification notification = getNotification(context, bundle);

            if (notification == null) {
                Log.i(TAG, "do not send notification as retrieved as null from app");
            } else {
                final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // If no notification service is returned, the push is dropped without any log.
                if (nm != null) {
                    nm.notify(NOTIFICATION_ID, notification);
                }
            }

        }
    }

    @Nullable
    private Notification getNotification(@NonNull Context context, Bundle bundle) {

        final boolean pushEnabled = SettingsHelper.getBoolean(context.getApplicationContext(), "PUSH", true);
        if (pushEnabled) {

            final Intent intent = new Intent(context, MainActivity.class);
            intent.setAction(BUNDLE_ACTION_BREAKING_NEWS);
            // Copies every payload extra, such as title, message and link, so MainActivity
            // receives the pushed data together with the breaking news action.
            intent.putExtras(bundle);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras with the newest payload, matching the single notification id.
            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String notificationMessage = null;

            // check notification channels if necessary
            NotificationUtils.createChannels(context);

            // create notification builder
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationUtils.BREAKING_CHANNEL_ID : "");

            // Auto cancel removes the notification once it is tapped.
            notificationBuilder.setColor(context.getResources().getColor(R.color.color_notification))
                    .setAutoCancel(true)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);

            // set large icon
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }

            // set small icon
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                //seen as white circle with android < 5
                notificationBuilder.setSmallIcon(R.mipmap.ic_notification_big);
            } else {
                //seen as app icon in status bar
                notificationBuilder.setSmallIcon(R.mipmap.ic_notification);

            }

            // set title & message
            final String title = bundle.getString(BUNDLE_EXTRA_KEY_TITLE);
            final String message = bundle.getString(BUNDLE_EXTRA_KEY_MESSAGE);


            // Title and message: both are shown as given. Title only: a fixed alert title from
            // resources is shown, and the pushed title becomes the body. Message only: the app
            // name becomes the title. Neither: no title or text is set, but the notification is
            // still built with its icons and tap intent.
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(message)) {
                    notificationBuilder.setContentTitle(bundle.getString(BUNDLE_EXTRA_KEY_TITLE));
                    notificationMessage = bundle.getString(BUNDLE_EXTRA_KEY_MESSAGE);
                } else {
                    notificationBuilder.setContentTitle(context.getString(R.string.detail_alert_title));
                    notificationMessage = bundle.getString(BUNDLE_EXTRA_KEY_TITLE);
                }
            } else {
                // title is empty
                if (!TextUtils.isEmpty(message)) {
                    notificationBuilder.setContentTitle(context.getString(R.string.app_name));
                    notificationMessage = bundle.getString(BUNDLE_EXTRA_KEY_MESSAGE);
                }
            }

            // The big text style lets a long message expand beyond the single collapsed line of
            // content text.
            if (notificationMessage != null && !TextUtils.isEmpty(notificationMessage)) {
                notificationBuilder.setContentText(notificationMessage);
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));
            }

            // set pending intent
            notificationBuilder.setContentIntent(pendingIntent);

            return notificationBuilder.build();

        } else {
            // Returning null tells onReceive to post nothing.
            return null;
        }

    }


    // intentionally does nothing
    public static void testNotification(Context context, Bundle bundle) {
    }
}
