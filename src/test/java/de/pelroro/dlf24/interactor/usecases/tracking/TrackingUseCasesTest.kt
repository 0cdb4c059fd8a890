/*
 * Feeds each tracking use case hand-made fakes and checks the order of calls that reach the
 * tracking helper, which records each call as a line of text in tracked. The current screen sits
 * in a BehaviorSubject that starts on the news list's name. Playback events go through a
 * PublishSubject that AudioPlayerTrackingUseCase reads once init has subscribed it. The config and
 * latest-news repositories answer at once with fixed results, so everything runs synchronously and
 * the list can be compared right after the events are pushed.
 */
package de.pelroro.dlf24.interactor.usecases.tracking

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.ConfigItem
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.LatestNewsInfoItem
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper
import de.pelroro.dlf24.interactor.player.AudioPlayer
import de.pelroro.dlf24.interactor.player.PlaybackInfo
import de.pelroro.dlf24.interactor.repositories.ConfigsRepository
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository
import de.pelroro.dlf24.interactor.usecases.player.GetPlayerLatestNewsInfoUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetConfigUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class TrackingUseCasesTest {

    /**
     * JUnit builds a fresh instance for every test method, so this list starts empty in each test
     * and holds only the calls that test caused.
     */
    private val tracked = mutableListOf<String>()

    private val trackingHelper = object : TrackingHelper {
        override fun init() = Unit
        override fun trackScreen(trackedScreen: TrackedScreen) { tracked += "screen ${trackedScreen.pageName}" }
        override fun trackScrolling(trackedScrolling: TrackedScrolling) { tracked += "scroll ${trackedScrolling.element}" }
        override fun trackClick(trackedClick: TrackedClick, screenFrom: String) { tracked += "click ${trackedClick.title} @$screenFrom" }
        override fun startMediaPlayer(duration: Long, audioType: AudioItem, screenFrom: String, audioTitle: String) {
            tracked += "start $audioType $audioTitle @$screenFrom"
        }
        override fun stopMediaPlayer() { tracked += "stop" }
    }

    /**
     * A BehaviorSubject hands its latest value to each new subscriber, so a use case that
     * subscribes after a screen change still sees that screen. The default is the name the audio
     * tests expect after "@", "Startseite".
     */
    private val screens = BehaviorSubject.createDefault(TrackingScreenType.NewsList.screenName)

    private val currentScreenManager = object : CurrentScreenManager {
        override val currentScreenObservable: Observable<String> = screens
        override fun setCurrentScreen(screen: TrackingScreenType) = screens.onNext(screen.screenName)
    }

    /**
     * A PublishSubject replays nothing, so playback events reach only use cases that subscribed
     * before the event; that is why audioTracking calls init before the tests push events.
     */
    private val playback = PublishSubject.create<PlaybackInfo>()

    private val audioPlayer = object : AudioPlayer {
        override val playbackInfo: Observable<PlaybackInfo> = playback
        override fun play(item: AudioItem) = Unit
        override fun stop() = Unit
    }

    /**
     * Builds the audio tracking use case around the given config result; latest-news titles come
     * back as "Title of " plus the requested URL, so the assertions show which config value was
     * used as that URL.
     */
    private fun audioTracking(config: AppResult<ConfigItem>) = AudioPlayerTrackingUseCase(
        audioPlayer, trackingHelper,
        GetConfigUseCase(object : ConfigsRepository {
            override fun getConfig() = Single.just(config)
        }),
        GetPlayerLatestNewsInfoUseCase(object : PlayerInfoRepository {
            // Never emits, so stream metadata cannot add or change titles during these tests.
            override fun getStreamInfo(url: String) = Observable.never<AppResult<String>>()
            override fun stopReceivingStreamInfo() = Unit
            override fun getLatestNewsInfo(url: String) = Single.just(LatestNewsInfoItem("Title of $url", 1).toResult())
        }),
        currentScreenManager
    ).apply { init() }

    /**
     * The second value is the one the latest-news lookup receives, as the expected "Title of info"
     * shows.
     */
    private val config = ConfigItem("mp3", "info", "meta", "web", "hls", "mh", "ml", "hls")

    @Test
    fun screenScrollingAndClicksReachTheHelperWithTheirScreen() {
        val clickTracking = ClickTrackingUseCase(trackingHelper, currentScreenManager).apply { init() }
        // Happens after ClickTrackingUseCase's init, so the click use case picks up the change
        // through its subscription rather than from a value read once.
        currentScreenManager.setCurrentScreen(TrackingScreenType.Imprint)

        ScreenTrackingUseCase(trackingHelper).trackScreen(TrackedScreen.Imprint(Date()))
        ScrollingTrackingUseCase(trackingHelper).trackScrolling(TrackedScrolling(TrackedScrolling.Element.END_OF_PAGE, 1, "Impressum"))
        clickTracking.trackClick(TrackedClick.OpenConfiguration)
        clickTracking.trackClick(TrackedClick.Share("Beiträge"))

        // The OpenConfiguration click is tagged with the current screen "Impressum", while the
        // share click keeps the "Beiträge" it was built with.
        assertEquals(listOf("screen Impressum", "scroll END_OF_PAGE", "click Öffnen @Impressum", "click Teilen @Beiträge"), tracked)
    }

    @Test
    fun audioPlaybackStartsAndStopsMediaTracking() {
        audioTracking(config.toResult())

        // The third value false ends playback: this first event becomes a start titled by the
        // latest-news lookup, and the next one becomes "stop".
        playback.onNext(PlaybackInfo(AudioItem.LATEST_NEWS, 100, true))
        playback.onNext(PlaybackInfo(AudioItem.LATEST_NEWS, 100, false))
        // A stream start uses the item's name "STREAM" as its title, with no lookup.
        playback.onNext(PlaybackInfo(AudioItem.STREAM, 0, true))

        assertEquals(listOf("start LATEST_NEWS Title of info @Startseite", "stop", "start STREAM STREAM @Startseite"), tracked)
    }

    @Test
    fun configErrorSkipsLatestNewsTrackingAndTrackingGoesOn() {
        // With the config failing, the latest-news start adds no entry, but the subscription
        // survives, so the stream start afterwards is still recorded.
        audioTracking(AppResult.Error(null, "offline", ErrorType.NETWORK))

        playback.onNext(PlaybackInfo(AudioItem.LATEST_NEWS, 100, true))
        playback.onNext(PlaybackInfo(AudioItem.STREAM, 0, true))

        assertEquals(listOf("start STREAM STREAM @Startseite"), tracked)
    }
}
