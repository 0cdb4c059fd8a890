/*
 * Sends app analytics through the AT Internet library's default tracker, which is fetched from the
 * library singleton on each call rather than stored. Construction registers an activity lifecycle
 * observer and pushes the connection and site configuration. Screen, click and scroll hits are
 * built fresh on the tracker and sent at once. Audio playback instead keeps the started media
 * object in audio or liveAudio until sendStopPlayerImpression ends it. The most recently started
 * activity is held weakly so the debug overlay can be attached to it later.
 */
package de.pelroro.dlf24.framework.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Audio
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Debugger
import com.atinternet.tracker.LiveAudio
import com.atinternet.tracker.MediaPlayer
import com.atinternet.tracker.SetConfigCallback
import com.atinternet.tracker.Tracker
import de.renvivex.logger.Logger
import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.entities.tracking.TrackingScreenType
import de.pelroro.dlf24.tracking.BuildConfig
import java.lang.ref.WeakReference

class ATInternetController(context: Context) {
    /**
     * Created once per controller; property initializers and the init block run in declaration
     * order, so this player is added before setConfig is called below.
     */
    private val player: MediaPlayer = getTracker().Players().add()

    /**
     * Weak so that a stopped or destroyed activity can still be garbage collected; null until the
     * first activity start is seen.
     */
    private var latestActivity: WeakReference<Activity>? = null
    /**
     * Hold the media started by sendStartPlayerImpression so a later stop can end it; a new start
     * of the same kind replaces the reference.
     */
    private var liveAudio: LiveAudio? = null
    private var audio: Audio? = null

    init {
        addActivityObserver(context)

        // The callback only logs, and this class does not wait for setConfigEnd before sending
        // hits.
        getTracker().setConfig(hashMapOf<String, Any>().apply {
            put("log", DOMAIN)
            put("secure", SECURE_CONNECTION)
            put("logSSL", DOMAIN_SECURE)
            put("site", BuildConfig.ATI_SITE_ID)
            put("identifier", "uuid")
            put("hashUserId", HASH_USER_ID)
        }, object: SetConfigCallback {
            override fun setConfigEnd() {
                Logger.d("tracker config is now set")
            }
        })
    }

    private fun getTracker(): Tracker = ATInternet.getInstance().defaultTracker

    fun sendScreenImpression(trackedScreen: TrackedScreen) {
        val screen = getTracker().DynamicScreens().add(trackedScreen.pageID, trackedScreen.pageName, trackedScreen.pageDate).apply {
            chapter1 = trackedScreen.contentType
            chapter2 = trackedScreen.chapter2
            level2 = LEVEL2
        }
        // Custom variables are numbered slots, and every value except the publication date and
        // producer is wrapped in square brackets. A null publicationDate leaves slot 1 unset. For
        // a NewsList screen slots 3 and 4 both get varScreenName; for any other screen slot 3 gets
        // contentType and slot 4 gets pageName.
        screen.CustomVars().apply {
            // TextPublikation
            trackedScreen.publicationDate?.let { add(1, it, CustomVar.CustomVarType.App) }

            // quellenangabe
            add(2, "[${trackedScreen.trackingSource}]", CustomVar.CustomVarType.App)

            if (trackedScreen is TrackedScreen.NewsList) {
                add(3, "[${trackedScreen.varScreenName}]", CustomVar.CustomVarType.App)
            } else {
                add(3, "[${trackedScreen.contentType}]", CustomVar.CustomVarType.App)
            }

            if (trackedScreen is TrackedScreen.NewsList) {
                add(4, "[${trackedScreen.varScreenName}]", CustomVar.CustomVarType.App)
            } else {
                add(4, "[${trackedScreen.pageName}]", CustomVar.CustomVarType.App)
            }

            add(5, "[${trackedScreen.contentId}]", CustomVar.CustomVarType.App)

            add(9, trackedScreen.producer, CustomVar.CustomVarType.App)
        }

        // Only news details add slot 6, the bracketed chapter2, and slot 8, the days since
        // publication; slot 7 is never set here.
        if (trackedScreen is TrackedScreen.NewsDetails) {
            screen.CustomVars().apply {
                add(6, "[${trackedScreen.chapter2}]", CustomVar.CustomVarType.App)

                add(8, trackedScreen.daysSincePublication, CustomVar.CustomVarType.App)
            }
        }

        screen.sendView()

        Logger.d("send pageID:>" + trackedScreen.pageID +
                " pageName:>" + trackedScreen.pageName +
                " chapter1:>" + trackedScreen.contentType +
                " chapter2:>" + trackedScreen.chapter2 +
                " pageDate:>" + trackedScreen.pageDate)
    }

    fun sendClickImpression(trackedClick: TrackedClick, screenFrom: String) {
        // The click category name is passed as both the first and the fourth argument, with the
        // title and the originating screen between them.
        val gesture = getTracker().Gestures().add(trackedClick.clickCategory.categoryName, trackedClick.title, screenFrom, trackedClick.clickCategory.categoryName)
        gesture.level2 = LEVEL2
        when (trackedClick.clickType) {
            TrackedClick.ClickType.ACTION -> gesture.sendTouch()
            TrackedClick.ClickType.NAVIGATION -> gesture.sendNavigation()
            TrackedClick.ClickType.EXIT -> gesture.sendExit()
        }
    }

    fun sendStartPlayerImpression(duration: Long, audioType: AudioItem, audioTitle: String, screenFrom: String) {
        // The news list's short screen name is swapped for its long form before it is reported as
        // the media source; every other screen name passes through unchanged.
        val teaserScreenFrom = if (screenFrom == TrackingScreenType.NewsList.screenName) {
            TrackingScreenType.NewsList.LONG_SCREEN_NAME
        } else {
            screenFrom
        }
        when (audioType) {
            AudioItem.LATEST_NEWS -> {
                // Duration is converted with toInt, so values beyond the Int range wrap instead of
                // being clamped.
                val player = player.Audios().add(MEDIA_LABEL, audioTitle, LATEST_NEWS_PRODUCER, teaserScreenFrom, duration.toInt())
                player.mediaLevel2 = LEVEL2
                player.sendPlay(SparseIntArray().apply { put(0, 5) })
                audio = player
            }
            AudioItem.STREAM -> {
                val player = player.LiveAudios().add(MEDIA_LABEL, audioTitle, STREAM_PRODUCER, teaserScreenFrom)
                player.mediaLevel2 = LEVEL2
                player.sendPlay(SparseIntArray().apply { put(0, 5) })
                liveAudio = player
            }
        }
    }

    /**
     * Stops whichever media hits are remembered and clears them, so a second call sends nothing.
     */
    fun sendStopPlayerImpression() {
        liveAudio?.sendStop()
        liveAudio = null

        audio?.sendStop()
        audio = null
    }

    fun sendScrollingImpression(trackedScrolling: TrackedScrolling) {
        // A publisher hit under the fixed scroll-depth campaign: the element title becomes the
        // creation and the time-to-event value becomes the variant.
        val publisher = getTracker().Publishers().add(CAMPAIGN_ID)
        publisher.creation = trackedScrolling.element.title
        publisher.variant = trackedScrolling.getTimeToEvent().value
        publisher.generalPlacement = "[${trackedScrolling.screenName}]"
        publisher.sendImpression()
    }

    fun enableDebugMode(isDebugTracking: Boolean) {
        // Enabling attaches the debugger to the last started activity; if none has started yet or
        // it has been collected, nothing happens.
        if (isDebugTracking) {
            latestActivity?.get()?.let {
                Debugger.create(it, getTracker())
            }
        } else {
            Debugger.remove()
        }
    }

    private fun addActivityObserver(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            // Only start events matter here: each started activity replaces the reference, so it
            // points at the most recently started one even after that activity stops.
            override fun onActivityStarted(activity: Activity) {
                latestActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
