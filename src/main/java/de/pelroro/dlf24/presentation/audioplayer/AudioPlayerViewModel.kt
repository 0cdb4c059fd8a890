/*
 * Drives play and stop for two audio items, the latest news and the live stream, and the info text
 * shown for whichever is playing. Playback events from the player use case set the two playing
 * flags, start the matching info feed and stop the other one, while clicks only turn into play or
 * stop calls. Both feeds and both clicks need the config, which syncConfigs loads at construction
 * and again when a click arrives without it.
 */
package de.pelroro.dlf24.presentation.audioplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.compositeDisposable
import de.pelroro.dlf24.entities.Action
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.interactor.usecases.player.AudioPlayerUseCase
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerLatestNewsInfoUseCase
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerStreamInfoUseCase
import de.pelroro.dlf24.interactor.usecases.player.StopReceivingStreamInfoUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

class AudioPlayerViewModel(
    audioPlayerUseCase: AudioPlayerUseCase,
    private val getPlayerLatestNewsInfoUseCase: GetPlayerLatestNewsInfoUseCase,
    private val getConfigUseCase: GetConfigUseCase,
    private val getPlayerStreamInfoUseCase: GetPlayerStreamInfoUseCase,
    private val stopReceivingStreamInfoUseCase: StopReceivingStreamInfoUseCase
) : ViewModel() {

    /**
     * Kept so each feed can be removed from compositeDisposable on its own, which also disposes
     * it; a removed handle stays in its field until it is replaced.
     */
    private var disposableLatestNews :Disposable? = null
    private var disposableStream :Disposable? = null

    // State and intent for LatestNews Audio Item
    val isLatestNewsPlaying = State(false)
    val latestNewsClickAction = Action<Unit>()

    // State and intent for Stream Audio Item
    val isLiveStreamPlaying = State(false)
    val liveStreamClickAction = Action<Unit>()

    // Title of the latest news item, fetched while latest news is playing
    val latestNewsInfo = State("")

    val streamInfo = State("")

    /**
     * Stays empty until syncConfigs delivers a value, and every click handler and feed start
     * checks it first.
     */
    private val config :State<ConfigItem> = State()

    init {

        audioPlayerUseCase.playbackInfo.subscribe { playbackInfo ->
            when {
                // The not-playing guard turns a repeated LATEST_NEWS event into a no-op, so the
                // running feed is not restarted.
                playbackInfo.itemType == AudioItem.LATEST_NEWS && isLatestNewsPlaying.value == false -> {
                    isLatestNewsPlaying.set(true)
                    isLiveStreamPlaying.set(false)
                    startLatestNewsInfo()
                    stopStreamInfo()
                }
                playbackInfo.itemType == AudioItem.STREAM && isLiveStreamPlaying.value == false -> {
                    isLatestNewsPlaying.set(false)
                    isLiveStreamPlaying.set(true)
                    stopLatestNewsInfo()
                    startStream()
                }
                // A null item type means nothing is playing: both flags drop and both feeds stop.
                playbackInfo.itemType == null -> {
                    isLatestNewsPlaying.set(false)
                    isLiveStreamPlaying.set(false)
                    stopLatestNewsInfo()
                    stopStreamInfo()
                }
            }
        }.addTo(compositeDisposable)

        syncConfigs()

        latestNewsClickAction.relay.subscribe {
            // The click is dropped, not queued, so the user must click again once the config has
            // arrived.
            if (!config.hasValue()) {
                syncConfigs()
                return@subscribe
            }
            // The flags change only when the matching playback event comes back, not here.
            if (isLatestNewsPlaying.value) {
                audioPlayerUseCase.stop()
            } else {
                audioPlayerUseCase.play(AudioItem.LATEST_NEWS)
            }
        }.addTo(compositeDisposable)

        liveStreamClickAction.relay.subscribe {
            if (!config.hasValue()) {
                syncConfigs()
                return@subscribe
            }
            if (isLiveStreamPlaying.value) {
                audioPlayerUseCase.stop()
            } else {
                audioPlayerUseCase.play(AudioItem.STREAM)
            }
        }.addTo(compositeDisposable)
    }

    /**
     * Restarts the feed for whichever flag is set. The playback handler never leaves both flags
     * true, so at most one feed starts. Without a config it does nothing, and syncConfigs calls it
     * again once a result arrives.
     */
    fun resumeReceivingInfoIfNeeded() {
        if (!config.hasValue()) return
        when {
            isLiveStreamPlaying.value -> {
                startStream()
            }
            isLatestNewsPlaying.value -> {
                startLatestNewsInfo()
            }
        }
    }

    /**
     * Pauses the feeds but leaves the playing flags set, so a later resumeReceivingInfoIfNeeded
     * restarts the same feed.
     */
    fun stopReceivingInfoIfNeeded() {
        when {
            isLiveStreamPlaying.value -> {
                stopStreamInfo()
            }
            isLatestNewsPlaying.value -> {
                stopLatestNewsInfo()
            }
        }
    }

    private fun stopStreamInfo() {
        // This ends the repository's polling as well as the subscription; the latest news feed has
        // no such call.
        stopReceivingStreamInfoUseCase.invoke()
        disposableStream?.let { compositeDisposable.remove(it) }
    }

    private fun stopLatestNewsInfo() {
        disposableLatestNews?.let { compositeDisposable.remove(it) }
    }

    // The stream's polling runs in the repository, so it is ended here as well.
    override fun onCleared() {
        stopStreamInfo()
    }

    private fun syncConfigs() {
        // An Error that still carries a value is used like a success, while one without a value
        // leaves any earlier config in place.
        getConfigUseCase.invoke().subscribe { result ->
            when (result) {
                is AppResult.Success -> {
                    config.set(result.value)
                }
                is AppResult.Error -> {
                    if (result.value != null) {
                        config.set(result.value)
                    }
                }
            }
            // This runs after every result, so a feed that was waiting for the config starts as
            // soon as one is set.
            resumeReceivingInfoIfNeeded()
        }.addTo(compositeDisposable)
    }

    private fun startStream() {
        val configData = config.valueOrNull
        if (configData != null) {
            if (configData.streamInfoUrl == null) return
            // A feed that is still running is ended first, so only one polls at a time.
            stopStreamInfo()
            disposableStream = getPlayerStreamInfoUseCase(configData.streamInfoUrl)
                .subscribe { result ->
                    when (result) {
                        is AppResult.Success -> {
                            streamInfo.set(result.value)
                        }
                        is AppResult.Error -> {
                            // On an error this feed ends: the text is cleared, polling stops and
                            // the subscription is disposed, so it only comes back through a new
                            // playback event or a resume.
                            streamInfo.set("")
                            stopReceivingStreamInfoUseCase.invoke()
                            disposableStream?.dispose()
                        }
                    }
                }.addTo(compositeDisposable)
        }
    }

    private fun startLatestNewsInfo() {
        val configData = config.valueOrNull
        if (configData != null) {
            if (configData.latestNewsInfoUrl == null) return
            // Ending a running feed first keeps a single subscription writing to latestNewsInfo.
            stopLatestNewsInfo()
            disposableLatestNews = getPlayerLatestNewsInfoUseCase(configData.latestNewsInfoUrl)
                .subscribe { result ->
                    when (result) {
                        is AppResult.Success -> {
                            latestNewsInfo.set(result.value.audioTitle)
                        }
                        is AppResult.Error -> {
                            // Unlike the stream feed, an error only clears the title and keeps the
                            // subscription, so a later result can set it again.
                            latestNewsInfo.set("")
                        }
                    }
                }.addTo(compositeDisposable)
        }
    }

}
