/*
 * onCreate wires everything in a fixed order: it builds the player and an active session,
 * publishes the session token to browser clients, creates the Koin-provided preparer around the
 * player, and lets a MediaSessionConnector route session commands to the player. Each
 * playback-state change reported by the session's own controller decides whether the service holds
 * the foreground notification. Browsing hands out a root with no children, so clients use the
 * session rather than a media tree, and onDestroy releases what onCreate built.
 */
package de.pelroro.dlf24.audioplayer

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import de.pelroro.dlf24.ui.common.IntentProvider
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The media service AudioPlayerImpl connects to. It owns the player and its media session, and
 * stays in the foreground with the media notification while playing.
 */
class AudioPlayerService : MediaBrowserServiceCompat() {

    private val intentProvider: IntentProvider by inject()
    private lateinit var exoPlayer: SimpleExoPlayer
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var playbackPreparer: MediaPlaybackPreparer
    private lateinit var notificationBuilder: AudioNotificationBuilder

    override fun onCreate() {
        super.onCreate()
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        // The session is made active at once so controllers and the system can address it.
        mediaSession = MediaSessionCompat(this, "AudioPlayerService").apply { isActive = true }
        // Browser clients receive this token when they connect, so it is set in onCreate, before
        // any client can bind.
        sessionToken = mediaSession.sessionToken
        // Koin builds the preparer with this player as its parameter, so this line must come after
        // the player exists.
        playbackPreparer = get { parametersOf(exoPlayer) }
        notificationBuilder = AudioNotificationBuilder(this, intentProvider.getIntentToOpenApp())
        // The service listens to its own session's controller, so every state change the connector
        // publishes reaches updateNotification.
        mediaSession.controller.registerCallback(object : MediaControllerCompat.Callback() {
            override fun onPlaybackStateChanged(state: PlaybackStateCompat) = updateNotification(state)
        })
        MediaSessionConnector(mediaSession).apply {
            setPlayer(exoPlayer)
            setPlaybackPreparer(playbackPreparer)
            // The media id is the AudioItem name the preparer put into the source's tag.
            setMediaMetadataProvider { player ->
                val description = player.currentTag as? MediaDescriptionCompat
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description?.mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, description?.title?.toString())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration.coerceAtLeast(0))
                    .build()
            }
        }
    }

    private fun updateNotification(state: PlaybackStateCompat) {
        if (state.isPlaying) {
            // Each playing state calls startForeground again with the same id, which also
            // refreshes the shown notification.
            startForeground(AUDIO_NOTIFICATION_ID, notificationBuilder.buildNotification(mediaSession.sessionToken))
        } else {
            // Passing true also removes the notification once playback pauses or stops.
            stopForeground(true)
        }
    }

    /**
     * Every client gets a root named after this package, with no extras, so no caller is refused.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) =
        BrowserRoot(packageName, null)

    /**
     * Every parent yields an empty list; playback goes through the session, not through browsable
     * items.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) =
        result.sendResult(mutableListOf())

    override fun onDestroy() {
        // The preparer is torn down first, then the session, and the player that both use goes
        // last.
        playbackPreparer.destroy()
        mediaSession.release()
        exoPlayer.release()
        super.onDestroy()
    }
}
