/*
 * Connects to AudioPlayerService through a MediaBrowserCompat as soon as it is constructed, then
 * drives playback through a MediaControllerCompat. play and stop forward to the controller's
 * transport controls. Each playback-state change becomes a PlaybackInfo pushed to a
 * BehaviorSubject, which replays the latest value to new subscribers. The controller is only
 * assigned in onConnected, so play and stop depend on the connection having completed.
 */
package de.pelroro.dlf24.audioplayer

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.interactor.player.AudioPlayer
import de.pelroro.dlf24.interactor.player.PlaybackInfo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class AudioPlayerImpl(context: Context) : AudioPlayer {

    /**
     * Starts with no item, zero duration and not playing, so subscribers get a value before the
     * service connects.
     */
    private val playingItemSubject =
            BehaviorSubject.createDefault(PlaybackInfo(null, 0, false))

    /**
     * Calling play or stop before onConnected throws UninitializedPropertyAccessException.
     */
    private lateinit var mediaController: MediaControllerCompat
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(context,
            ComponentName(context, AudioPlayerService::class.java),
            mediaBrowserConnectionCallback, null)
            .also { it.connect() }

    override val playbackInfo: Observable<PlaybackInfo> get() {
        return playingItemSubject
    }

    override fun play(item: AudioItem) {
        // The item's enum name is the media id, which onPlaybackStateChanged turns back with
        // AudioItem.valueOf.
        mediaController.transportControls.playFromMediaId(item.name, null)
    }

    override fun stop() {
        mediaController.transportControls.stop()
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            val item = mediaController.metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            // Integer division of the millisecond duration gives whole seconds, so 185900 becomes
            // 185.
            val duration = mediaController.metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) / 1000
            val isPlaying = state?.state == PlaybackStateCompat.STATE_PLAYING
            // Buffering reports the item with isPlaying false; any other state, or a missing id,
            // reports no item.
            val audioItem = if (state != null && (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING) && item != null) {
                AudioItem.valueOf(item)
            } else null
            playingItemSubject.onNext(PlaybackInfo(audioItem, duration, isPlaying))
        }
    }

    private inner class MediaBrowserConnectionCallback(private val context: Context)
        : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
            mediaController.registerCallback(MediaControllerCallback())
        }
    }

}
