package de.pelroro.dlf24.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import de.pelroro.dlf24.AppTest
import de.pelroro.dlf24.R
import de.pelroro.dlf24.interactor.usecases.settings.SetIsFirstRunUseCase
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Starts the real launcher activity against a MockWebServer that serves one day of news, the
 * config and the legal pages.
 */
abstract class ShellTest : AppTest() {

    lateinit var controller: ActivityController<de.quatetor.dlf24.MainActivity>
    val activity get() = controller.get()

    fun launch(firstRun: Boolean = false, config: Boolean = true) {
        serve("/?typ=news&subtyp=group", envelope("""{"i":"1","s":1,"k1":"$DAY"}"""))
        serve("/?typ=news&subtyp=$DAY", envelope(NEWS))
        serve("/alert", envelope("""{"i":"x","i2":1}"""))
        if (config) serve("/config", """{"AppSpec":{"newsMp3":"m","newsMp3Info":"mi","streamMetaUrl":"sm","menuWebLink":"$WEB_LINK"},
            "livestream_preferred_Android":{"protocol":"mp3"},"livestreams":{"dlf":{"mp3":{"high":"h","low":"l"},"hls":{"high":"h"}}}}""")
        serve("/legal", envelope("""{"i":"1","k1":"imprint","k2":"Impressum","k3":"I"}""", """{"i":"2","k1":"privacy","k2":"Datenschutz","k3":"P"}"""))
        pointAtServer()
        get<SetIsFirstRunUseCase>()(firstRun)
        // The player bar's media browser binds the app's own player service.
        System.setProperty("robolectric.bindRealServices", "true")
        // Debounced clicks count from an uptime far above their interval, as on a device.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        controller = Robolectric.buildActivity(de.quatetor.dlf24.MainActivity::class.java).setup()
        settle()
    }

    @After
    fun unbindServices() {
        System.clearProperty("robolectric.bindRealServices")
    }

    /** Runs the main looper for 0.6 s of frames, drawing each so that the drawer's slide goes on. */
    fun settle() {
        val canvas = Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15))
            if (::controller.isInitialized) activity.window.decorView.draw(canvas)
        }
    }

    fun awaitUi(condition: () -> Boolean) = awaitTrue { settle(); condition() }

    /** Waits until the news list shows the served article. */
    fun awaitNews() = awaitUi { activity.findViewById<View>(R.id.shareButton) != null }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun <T : View> view(include: Int, id: Int): T = view<View>(include).findViewById<T>(id)!!

    fun click(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    val drawer get() = view<DrawerLayout>(R.id.drawerLayout)

    val navController get() = activity.findNavController(R.id.nav_host_fragment)

    companion object {
        const val DAY = "2024-05-02"
        const val WEB_LINK = "https://example.org/web"
        const val NEWS = """{"i":"n1","s":0,"i2":1,"i3":1,"k1":"k","k2":"$DAY","t":"Titel","head":"Kopf","d":"Unterzeile","url":"https://example.org/n1","image":"i","imgt":"it","h":"<p>Text</p>"}"""
    }
}
