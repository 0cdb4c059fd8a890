/*
 * Answers media-session prepare requests that carry a media id by building the item's metadata
 * from the app config and preparing the player with it. Each requested id goes into a relay. A
 * single Rx pipeline, built in init, fetches the config for that id, turns it into metadata and
 * prepares the player on the Android scheduler. The latest id is prepared again whenever the
 * player reports a behind-live-window error. destroy() ends the pipeline, and after that the
 * preparer no longer responds.
 */
package de.pelroro.dlf24.audioplayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import com.google.android.exoplayer2.ControlDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.jakewharton.rxrelay2.PublishRelay
import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class MediaPlaybackPreparer(
    private val exoPlayer: ExoPlayer,
    private val context: Context,
    private val getConfigUseCase: GetConfigUseCase,
    private val rxSchedulers: RxSchedulers,
) : MediaSessionConnector.PlaybackPreparer {
    private val dataSourceFactory: DefaultDataSourceFactory
    private val disposables = CompositeDisposable()
    /**
     * Holds requested media ids; a PublishRelay never terminates, so errors elsewhere cannot
     * complete the request stream.
     */
    private val mediaIdToPlaySubject = PublishRelay.create<String>()

    init {
        // The user agent is built from the app name, and no transfer listener is attached.
        dataSourceFactory = DefaultDataSourceFactory(
            context, Util.getUserAgent(context, context.getString(R.string.app_name)), null
        )

        // Emits once initially and again whenever playback fell behind the live window
        val prepareTrigger = exoPlayer.getErrors()
            .doOnNext {
                // Every player error shows a toast, even one that does not lead to a re-prepare;
                // source errors show the no-connection text.
                Toast.makeText(
                    context,
                    if (it.isIOException()) R.string.dialog_no_connection_title_ios else R.string.dialog_unknown_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            .filter { it.isBehindLiveWindow() }
            .map { Unit }
            .startWith(Unit)

        // switchMap drops the previous id's trigger, so only the latest id is re-prepared after a
        // live-window error. For example, after STREAM and then LATEST_NEWS, such an error
        // re-prepares LATEST_NEWS. startWith makes each new id prepare at once.
        val mediaItemsToPrepare = mediaIdToPlaySubject
            .switchMap { mediaId ->
                prepareTrigger.map { mediaId }
            }
            .flatMapSingle { mediaId -> getItem(mediaId) }
            .observeOn(rxSchedulers.androidScheduler)
            .doOnError {
                // The message is the localized text thrown by getItem, or the exception text for
                // an unknown media id.
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
            .retry()

        mediaItemsToPrepare
            .subscribe({
                if (it != null) {
                    // Preparing replaces the current source, and playback starts regardless of the
                    // playWhenReady flag that was requested.
                    exoPlayer.prepare(it.toMediaSource(dataSourceFactory))
                    exoPlayer.playWhenReady = true
                }
            }, {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            })
            .addTo(disposables)
    }

    /**
     * Not advertised in getSupportedPrepareActions, so this request is ignored.
     */
    override fun onPrepare(playWhenReady: Boolean) {

    }

    /**
     * Search-based preparation is not supported, so this request is ignored.
     */
    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle) {

    }

    override fun onPrepareFromMediaId(
        mediaId: String, playWhenReady: Boolean, extras: Bundle
    ) {
        // Preparation happens asynchronously after the config load.
        mediaIdToPlaySubject.accept(mediaId)
    }

    fun destroy() {
        // Disposing the subscription also removes the player error listener.
        disposables.clear()
    }

    private fun getItem(mediaId: String): Single<MediaMetadataCompat> {
        // An Error result is thrown inside map, which turns it into an onError on the pipeline.
        return getConfigUseCase()
            .map {
                when (it) {
                    is AppResult.Success -> createMediaItem(mediaId, it.value)
                    is AppResult.Error -> when (it.errorType) {
                        ErrorType.NETWORK -> throw RuntimeException(context.getString(R.string.dialog_no_connection_title_ios))
                        ErrorType.UNKNOWN -> throw RuntimeException(
                            context.getString(
                                R.string.dialog_unknown_error_message
                            )
                        )
                    }
                }
            }
    }

    private fun createMediaItem(mediaId: String, configs: ConfigItem): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        // valueOf throws for an id that matches no AudioItem constant.
        val (title, url) = when (AudioItem.valueOf(mediaId)) {
            AudioItem.LATEST_NEWS -> {
                context.getString(R.string.player_latest_news) to configs.latestNewsMp3Url
            }
            AudioItem.STREAM -> {
                // "hls" selects the HLS URL, "mp3" selects the high-quality MP3 stream, and any
                // other value, including null, selects the low-quality stream.
                context.getString(R.string.player_live_stream) to when (configs.protocol) {
                    "hls" -> configs.hlsLiveStreamUrl
                    "mp3" -> configs.mp3HighLiveStream
                    else -> configs.mp3LowLiveStream
                }
            }
        }
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        // This is the key that toMediaSource reads to infer the source type.
        builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, url)
        return builder.build()
    }

    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    /**
     * Custom commands are never handled here.
     */
    override fun onCommand(
        player: Player,
        controlDispatcher: ControlDispatcher,
        command: String,
        extras: Bundle?,
        cb: ResultReceiver?
    ) = false

    /**
     * URI-based preparation is not advertised, so this request is ignored.
     */
    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle) {

    }
}
