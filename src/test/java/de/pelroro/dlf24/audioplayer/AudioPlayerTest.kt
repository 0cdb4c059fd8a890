/*
 * Drives MainActivity's player bar end to end: clicks on the latest-news and live-stream buttons
 * go through the bound media service and the shadowed media session to ExoPlayer, while
 * MockWebServer serves config, titles and media. launch serves the endpoints, starts the activity
 * and waits until the bar's AudioPlayerViewModel holds a config. Each test then alternates clicks
 * with await, which advances the main looper until a view or the notification reaches the expected
 * state. Polling tests swap RxJava's computation scheduler for a TestScheduler and move time by
 * hand.
 */
package de.pelroro.dlf24.audioplayer

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.BehindLiveWindowException
import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.interactor.usecases.settings.SetIsFirstRunUseCase
import de.pelroro.dlf24.presentation.audioplayer.AudioPlayerViewModel
import de.quatetor.dlf24.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The player bar under the launcher, through the media service to ExoPlayer; media and config come
 * from MockWebServer. Robolectric binds the real service; MediaSessionHost plays the system's part.
 */
@Config(shadows = [HostMediaSession::class, HostMediaController::class, HostTransportControls::class])
class AudioPlayerTest : AppTest() {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var bar: Fragment
    private lateinit var viewModel: AudioPlayerViewModel
    /** Media requests stay unanswered, so the player keeps buffering; otherwise they fail. */
    private var hangMedia = true
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the notification the service posted under AUDIO_NOTIFICATION_ID from the shadow
     * NotificationManager; the tests take null to mean playback has stopped.
     */
    private val notification: Notification?
        get() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(AUDIO_NOTIFICATION_ID)

    @Before
    fun hostMedia() {
        // AudioPlayerImpl binds the player service as the app starts: Robolectric binds it for real.
        System.setProperty("robolectric.bindRealServices", "true")
        // The dispatcher already in place is kept and asked first, so every answer registered
        // through serve still works. While hangMedia is set, only /media/ paths get a response
        // that never arrives, which keeps the player buffering instead of finishing or failing.
        val answers = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answers.dispatch(request).let {
                if (hangMedia && request.path.startsWith("/media/")) MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE) else it
            }
        }
    }

    private fun serveConfig(protocol: String = "mp3") {
        val url = server.url("/").toString()
        // Every URL in the config points back at the mock server. The protocol decides between the
        // mp3 pair and the hls playlist, so a test can see which one was requested.
        serve("/config", """{"AppSpec":{"newsMp3":"${url}media/news.mp3","newsMp3Info":"${url}news-info","streamMetaUrl":"${url}meta","menuWebLink":"${url}web"},
            "livestream_preferred_Android":{"protocol":"$protocol"},"livestreams":{"dlf":{"mp3":{"high":"${url}media/high.mp3",
            "low":"${url}media/low.mp3"},"hls":{"high":"${url}media/live.m3u8"}}}}""")
        pointAtServer()
    }

    private fun launch(protocol: String = "mp3") {
        serveConfig(protocol)
        serve("/news-info", """{"audiotitle":"Nachrichten um 12","lastupdated":1}""")
        serve("/meta", "Jazz")
        get<SetIsFirstRunUseCase>()(false)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        bar = controller.get().supportFragmentManager.findFragmentById(R.id.audioplayer_fragment_container_view)!!
        // Asking the bar's own ViewModelStore returns the instance already stored there under the
        // class's default key; NewInstanceFactory is only used if none is stored.
        viewModel = ViewModelProvider(bar.viewModelStore, ViewModelProvider.NewInstanceFactory()).get(AudioPlayerViewModel::class.java)
        // config is private, so it is read by reflection. Waiting for it keeps the first click
        // from arriving before the config is loaded.
        await { ReflectionHelpers.getField<State<*>>(viewModel, "config").hasValue() }
    }

    /** Lets the main thread and the player's clock run until [condition] holds. */
    private fun await(condition: () -> Boolean) = awaitTrue {
        // Each round moves the main looper's clock 100 ms ahead and runs the work that is due,
        // then checks the condition again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }

    private fun <T : View> view(id: Int): T = controller.get().findViewById<T>(id)!!

    private fun click(id: Int) = view<View>(id).performClick()

    @Test
    fun latestNewsPlaysFromTheBarWithItsTitle() {
        launch()
        click(R.id.latestNews)
        await { view<TextView>(R.id.latestNewsTitleTextView).text == "Nachrichten um 12" }
        // Only the news file is fetched, none of the stream URLs, and the live-stream button is
        // hidden while news is selected.
        assertEquals(listOf("/media/news.mp3"), requested.filter { it.startsWith("/media/") })
        assert(view<View>(R.id.latestNews).isSelected)
        assertEquals(View.GONE, view<View>(R.id.liveStream).visibility)
    }

    @Test
    fun liveStreamPlaysByTheConfiguredProtocolAndPollsItsTitleUntilTheBarStops() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        launch(protocol = "hls")
        click(R.id.liveStream)
        // With protocol hls the stream must come from the m3u8 playlist. triggerActions runs the
        // title poll that is due now, and the title shows the meta response after a "Live: "
        // prefix.
        await { "/media/live.m3u8" in requested && view<View>(R.id.liveStream).isSelected }
        await { clock.triggerActions(); view<TextView>(R.id.liveStreamTitleTextView).text == "Live: Jazz" }
        // Ten seconds of test time cause exactly one more /meta request. After pause and stop, 60
        // more seconds would mean six polls if polling went on; the sleep gives any such request
        // time to reach the server, and the count stays at 2.
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        awaitRequests("/meta", 2)

        controller.pause().stop()
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        Thread.sleep(200)
        assertEquals(2, requested.count { it == "/meta" })
    }

    @Test
    fun infoArrivingAfterPlaybackStoppedLeavesTheIdleTitles() {
        launch()
        click(R.id.latestNews)
        await { view<TextView>(R.id.latestNewsTitleTextView).text == "Nachrichten um 12" }
        click(R.id.latestNews)
        await { !view<View>(R.id.latestNews).isSelected }
        click(R.id.liveStream)
        await { view<TextView>(R.id.liveStreamTitleTextView).text == "Live: Jazz" }
        click(R.id.liveStream)
        await { !view<View>(R.id.liveStream).isSelected }

        // Both playbacks are stopped, so info arriving late must not replace the idle titles.
        // await { true } runs one looper round so that observers can react.
        viewModel.latestNewsInfo.set("Nachrichten um 13")
        viewModel.streamInfo.set("Pop")
        await { true }
        assertEquals(app.getString(R.string.player_latest_news), view<TextView>(R.id.latestNewsTitleTextView).text.toString())
        assertEquals(app.getString(R.string.player_live_stream), view<TextView>(R.id.liveStreamTitleTextView).text.toString())
    }

    @Test
    fun streamTitlePollingEndsWithTheViewModel() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        launch()
        click(R.id.liveStream)
        await { clock.triggerActions(); view<TextView>(R.id.liveStreamTitleTextView).text == "Live: Jazz" }

        // Clearing the store calls the view model's onCleared. After that, 60 s of test time must
        // bring no poll beyond the first.
        bar.viewModelStore.clear()
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        Thread.sleep(200)
        assertEquals(1, requested.count { it == "/meta" })
    }

    @Test
    fun playbackStopsFromTheNotificationAndFromTheBar() {
        launch()
        click(R.id.latestNews)
        await { notification != null }
        assertEquals("Nachrichten", notification!!.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // The notification's first action stops playback. Sending its PendingIntent has the same
        // effect as a second click on the bar below.
        notification!!.actions[0].actionIntent.send()
        await { notification == null && !view<View>(R.id.latestNews).isSelected }

        click(R.id.latestNews)
        await { notification != null && view<View>(R.id.latestNews).isSelected }
        click(R.id.latestNews)
        await { notification == null && !view<View>(R.id.latestNews).isSelected }
    }

    @Test
    fun aConfigErrorAndAPlayerErrorEachShowAToastAndPlayingGoesOn() {
        hangMedia = false
        launch()
        // While /config fails, the click can't start playback and shows the unknown-error toast.
        // Once the config is served again, the click reaches the player; its media now fails,
        // which shows the no-connection toast and leaves the button unselected.
        fail("/config")
        click(R.id.latestNews)
        await { ShadowToast.showedToast(app.getString(R.string.dialog_unknown_error_message)) }

        serveConfig()
        click(R.id.latestNews)
        await { ShadowToast.showedToast(app.getString(R.string.dialog_no_connection_title_ios)) }
        assertFalse(view<View>(R.id.latestNews).isSelected)
    }

    @Test
    fun onlyFallingBehindTheLiveWindowPreparesAgain() {
        serveConfig()
        val prepared = mutableListOf<Any>()
        lateinit var listener: Player.EventListener
        // The proxy stands in for ExoPlayer. It keeps the listener the preparer registers, records
        // the media source of every prepare call and answers all other calls with null.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args ->
            when (method.name) {
                "addListener" -> listener = args[0] as Player.EventListener
                "prepare" -> prepared += args[0]
            }
            null
        } as ExoPlayer
        get<MediaPlaybackPreparer> { parametersOf(player) }.onPrepareFromMediaId("STREAM", true, Bundle())
        await { prepared.size == 1 }

        // Only BehindLiveWindowException prepares the source again, so prepared grows to 2. The
        // IOException and renderer errors leave it at 2. The test expects three toasts in all, the
        // last of them carrying the unknown-error text.
        listener.onPlayerError(ExoPlaybackException.createForSource(BehindLiveWindowException()))
        await { prepared.size == 2 }
        listener.onPlayerError(ExoPlaybackException.createForSource(IOException()))
        listener.onPlayerError(ExoPlaybackException.createForRenderer(IllegalStateException()))
        await { ShadowToast.shownToastCount() == 3 }
        assertEquals(app.getString(R.string.dialog_unknown_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(2, prepared.size)
    }
}
