/*
 * Builds the media-playback notification for an audio session, reading current metadata and
 * playback state through a MediaControllerCompat made from the session token. The constructor
 * prepares the play and stop actions and the pending intents once. Each buildNotification call
 * first makes sure the low-importance audio channel exists on Android O and later. It then adds
 * one action chosen from the playback state, and applies MediaStyle except on Lollipop Huawei
 * devices. Stop, cancel and delete all use the same media-button stop intent, so dismissing the
 * notification sends a stop to the session.
 */
package de.pelroro.dlf24.audioplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

/**
 * This id is used both when creating the channel and by every Builder, and the two must match for
 * notifications to appear in that channel on Android O and later.
 */
private const val AUDIO_CHANNEL_ID = "de.pelroro.dlf24.audioplayer"
const val AUDIO_NOTIFICATION_ID = 339

internal class AudioNotificationBuilder internal constructor(private val context: Context,
                                                             private val intentToOpenApp: Intent) {
    private val platformNotificationManager: NotificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * One ACTION_STOP media-button intent is shared by the pause action, the MediaStyle cancel
     * button and the delete intent.
     */
    private val stopPendingIntent: PendingIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(
            context, PlaybackStateCompat.ACTION_STOP)

    private val playAction: NotificationCompat.Action
    private val pauseAction: NotificationCompat.Action
    private val pendingStartIntent: PendingIntent

    init {
        playAction = NotificationCompat.Action(
                R.drawable.ic_play_circle_black, null, MediaButtonReceiver
                .buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY))

        // The pause-styled button sends stop rather than pause, so tapping it ends playback
        // instead of suspending it.
        pauseAction = NotificationCompat.Action(
                R.drawable.ic_stop_circle_black, null, stopPendingIntent)

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching PendingIntent that already
        // exists has its extras replaced instead of a second one being made.
        pendingStartIntent = PendingIntent.getActivity(context, 0, intentToOpenApp, PendingIntent.FLAG_UPDATE_CURRENT)
    }


    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        if (shouldCreateAudioNotificationChannel()) {
            createAudioNotificationChannel()
        }
        // The controller is created on each call, so the notification reflects the session at that
        // moment; metadata and playbackState are dereferenced directly, so the session must
        // already have both set.
        val mediaController = MediaControllerCompat(context, sessionToken)
        val mediaMetadataCompat = mediaController.metadata
        val description = mediaMetadataCompat.description
        val playbackState = mediaController.playbackState
        val builder = NotificationCompat.Builder(context, AUDIO_CHANNEL_ID)

        // Based on the playback state, set either a play or stop action.
        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING || playbackState.state == PlaybackStateCompat.STATE_PLAYING) { // playing or buffering, show pause button
            builder.addAction(pauseAction)
        } else { // otherwise show play button if playing is possible
            // The play button shows when ACTION_PLAY is advertised, or when ACTION_PLAY_PAUSE is
            // advertised and the state is PAUSED, because && binds tighter than ||. For example,
            // STOPPED with only ACTION_PLAY_PAUSE gets no action.
            if (playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L || playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED) {
                builder.addAction(playAction)
            }
        }

        // Compact view shows action index 0, which is the single play or stop action added above.
        val style = MediaStyle()
                .setCancelButtonIntent(stopPendingIntent)
                .setMediaSession(sessionToken)
                .setShowActionsInCompactView(0)
                .setShowCancelButton(true)

        builder.setContentIntent(mediaController.sessionActivity)

        // The app's string is the title and the item title goes in the content text;
        // setOnlyAlertOnce keeps repeated posts under the same id from alerting again.
        builder.setContentText(description.title)
                .setContentTitle(context.getString(R.string.player_notification_title))
                .setContentIntent(pendingStartIntent)
                .setDeleteIntent(stopPendingIntent)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(
                        context.resources, R.mipmap.ic_launcher))

        // On API 21 and 22 Huawei devices the notification is posted without MediaStyle, so it
        // keeps its action and content but not the media-session layout.
        if (!isLollipopHuawei()) {
            builder.setStyle(style)
        }
        return builder
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()
    }

    private fun isLollipopHuawei(): Boolean {
        return ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                && Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true))
    }

    /**
     * Channels exist only from Android O, and the existence check skips the create call once the
     * channel is registered.
     */
    private fun shouldCreateAudioNotificationChannel(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !audioChannelExists()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun audioChannelExists(): Boolean {
        return platformNotificationManager.getNotificationChannel(AUDIO_CHANNEL_ID) != null
    }

    /**
     * Low importance makes the channel post without sound.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createAudioNotificationChannel() {
        // create the channel for audio notifications
        val channel = NotificationChannel(AUDIO_CHANNEL_ID,
                context.getString(R.string.audio_channel_name),
                NotificationManager.IMPORTANCE_LOW)
        platformNotificationManager.createNotificationChannel(channel)
    }
}
