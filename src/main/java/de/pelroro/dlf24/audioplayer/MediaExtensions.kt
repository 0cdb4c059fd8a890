/*
 * Helpers that connect media-session metadata and playback state to ExoPlayer. The metadata's
 * media URI string is parsed into a Uri and used to build either an HLS or a progressive media
 * source. That source is tagged with the item's description, whose extras receive the full
 * metadata bundle. Playback-state flags are read as booleans, and player errors are exposed as an
 * Rx stream together with checks that classify them.
 */
package de.pelroro.dlf24.audioplayer

import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.Util
import io.reactivex.Observable

/**
 * A null string maps to Uri.EMPTY instead of failing inside Uri.parse.
 */
fun String?.toUri(): Uri = if (this != null) {
    Uri.parse(this)
} else {
    Uri.EMPTY
}

val MediaMetadataCompat.title
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

val MediaMetadataCompat.mediaUri
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()

/**
 * The metadata bundle is merged only when the description already has an extras bundle; with null
 * extras the plain description is returned.
 */
val MediaMetadataCompat.fullDescription: MediaDescriptionCompat
    get() = description.apply {
        extras?.putAll(bundle)
    }

/**
 * The content type is inferred from the URI, so an .m3u8 URL takes the HLS branch and a plain MP3
 * URL normally infers as TYPE_OTHER; DASH or SmoothStreaming URIs throw.
 */
fun MediaMetadataCompat.toMediaSource(dataSourceFactory: DataSource.Factory): MediaSource {
    return when (val type =
        Util.inferContentType(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())) {
        // The tag carries the enriched description, so the playing item's metadata can be
        // recovered from the player's current tag.
        C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
            .setTag(description.apply {
                extras?.putAll(bundle)
            }).createMediaSource(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
        C.TYPE_OTHER -> ProgressiveMediaSource.Factory(dataSourceFactory)
            .setTag(description.apply {
                extras?.putAll(bundle)
            })
            .createMediaSource(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri())
        else -> throw IllegalStateException("Unsupported type: ${type}")
    }
}

/**
 * Buffering counts as playing, so a stalled stream still reads as playing.
 */
val PlaybackStateCompat.isPlaying
    get() = state == PlaybackStateCompat.STATE_PLAYING
            || state == PlaybackStateCompat.STATE_BUFFERING


/**
 * Play is enabled if ACTION_PLAY is offered, or if ACTION_PLAY_PAUSE is offered while paused; for
 * example, PLAY_PAUSE alone with state PLAYING gives false.
 */
val PlaybackStateCompat.isPlayEnabled
    get() = actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
            (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Each error the player reports, for as long as the subscription lasts.
 */
fun ExoPlayer.getErrors(): Observable<ExoPlaybackException> = Observable.create { emitter ->
    val listener = object : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) = emitter.onNext(error)
    }
    addListener(listener)
    // Disposing the subscription removes the listener, so the player does not keep the emitter
    // alive.
    emitter.setCancellable { removeListener(listener) }
}

/**
 * Source errors are the ones loading the media, which carry an IOException.
 */
fun ExoPlaybackException.isIOException() = type == ExoPlaybackException.TYPE_SOURCE

fun ExoPlaybackException.isBehindLiveWindow(): Boolean {
    // sourceException is read only for source-type errors, because other error types carry no
    // source exception.
    if (type != ExoPlaybackException.TYPE_SOURCE) return false
    // Walks the whole cause chain, so a BehindLiveWindowException wrapped at any depth still
    // returns true.
    var cause: Throwable? = sourceException
    while (cause != null) {
        if (cause is BehindLiveWindowException) return true
        cause = cause.cause
    }
    return false
}
