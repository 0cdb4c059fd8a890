/*
 * Turns audio player playback changes into media tracking calls. Each distinct playback info is
 * paired with the latest current screen. A playing latest news or stream item starts media
 * tracking, and the first non-playing info after playback stops it. init must be called to
 * subscribe, and previousStateWasPlay carries state from one emission to the next.
 */
package de.pelroro.dlf24.interactor.usecases.tracking

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.player.AudioPlayer
import de.pelroro.dlf24.interactor.player.PlaybackInfo
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerLatestNewsInfoUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.withLatestFrom

private const val TRACKING_STREAM_NAME = "STREAM"

class AudioPlayerTrackingUseCase(
    private val audioPlayer: AudioPlayer,
    private val trackingHelper: TrackingHelper,
    private val getConfigUseCase: GetConfigUseCase,
    private val getPlayerLatestNewsInfoUseCase: GetPlayerLatestNewsInfoUseCase,
    private val currentScreenManager: CurrentScreenManager
) {

    /**
     * Written after the filter, so it holds the state of the last info let through; for example
     * play, pause, pause lets only the first pause reach the stop call.
     */
    private var previousStateWasPlay = false

    fun init() {
        // withLatestFrom drops playback infos until the screen observable has emitted once.
        // switchMapCompletable drops a latest news lookup still pending when a newer info arrives.
        audioPlayer.playbackInfo.distinctUntilChanged()
            .withLatestFrom(currentScreenManager.currentScreenObservable)
            // Let non-playing states through only right after playback, so the stop is tracked once
            .filter { (info, _) -> info.stateIsPlaying || previousStateWasPlay }
            .doOnNext { (info, _) -> previousStateWasPlay = info.stateIsPlaying }
            .switchMapCompletable { (info, currentScreen) ->
                when {
                    // Checked first, so a non-playing info stops tracking whatever its item type;
                    // item types other than latest news and stream complete without tracking.
                    info.stateIsPlaying.not() -> {
                        Completable.fromAction { trackingHelper.stopMediaPlayer() }
                    }
                    info.itemType == AudioItem.LATEST_NEWS -> trackLatestNews(info, currentScreen)
                    info.itemType == AudioItem.STREAM -> trackStream(info, currentScreen)
                    else -> Completable.complete()
                }
            }.subscribe()
    }

    /**
     * Loads the config, then the latest news info from its URL, to get the title; if either result
     * is not a success the Maybe is empty, so nothing is tracked and the Completable still
     * completes.
     */
    private fun trackLatestNews(playbackInfo: PlaybackInfo, currentScreen: String): Completable {
        return getConfigUseCase()
            .filterSuccess()
            .flatMap {
                getPlayerLatestNewsInfoUseCase(it.latestNewsInfoUrl).filterSuccess()
            }
            .doOnSuccess {
                trackingHelper.startMediaPlayer(
                    playbackInfo.duration,
                    AudioItem.LATEST_NEWS,
                    currentScreen,
                    it.audioTitle
                )
            }.ignoreElement()
    }

    /**
     * Needs no lookup, because the stream is always tracked under the fixed name
     * TRACKING_STREAM_NAME.
     */
    private fun trackStream(playbackInfo: PlaybackInfo, currentScreen: String): Completable {
        return Completable.fromAction {
            trackingHelper.startMediaPlayer(
                playbackInfo.duration,
                AudioItem.STREAM,
                currentScreen,
                TRACKING_STREAM_NAME
            )
        }
    }

    // Emits the value of a successful result, completes empty otherwise
    private fun <T> Single<AppResult<T>>.filterSuccess(): Maybe<T> {
        return flatMapMaybe {
            when (it) {
                is AppResult.Success -> Maybe.just(it.value)
                else -> Maybe.empty()
            }
        }
    }
}
