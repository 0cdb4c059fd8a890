package de.pelroro.dlf24.ui

import android.content.Context
import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import java.time.Duration
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The news API of the GUIDE's contract on MockWebServer for the screen tests: today's news 1 and 2
 * (updated 5 minutes ago), yesterday's news 3, an alert, imprint and privacy.
 */
class ScreensTestApi : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val requests = CopyOnWriteArrayList<String>()
    /** Overrides every answer when set, e.g. a 500 response or one that never comes. */
    @Volatile var failure: MockResponse? = null
    val today: LocalDate = LocalDate.now(ZoneId.of("Europe/Berlin"))
    val base: String = server.url("/").toString()
    private val updated = System.currentTimeMillis() / 1000 - 5 * 60

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        requests += url.encodedPath() + (url.query()?.let { "?$it" } ?: "")
        failure?.let { return it }
        val yesterday = today.minusDays(1)
        val data = when (url.queryParameter("subtyp") ?: url.encodedPath()) {
            "group" -> """{"i":"$today","s":1,"k1":"$today"},{"i":"$yesterday","s":2,"k1":"$yesterday"}"""
            "$today" -> news("1", today, "Haushalt") + "," + news("2", today, "Wetter")
            "$yesterday" -> news("3", yesterday, "Sport")
            "/alert" -> """{"i":"a1","i2":1,"s":${System.currentTimeMillis() / 1000},"head":"Eilmeldung","t":"Einigung erzielt"}"""
            "/legal" -> """{"i":"imprint","k1":"imprint","k2":"Impressum","k3":"<head><title>Kopf</title></head><h2>Impressum</h2><p>Musterstraße 1</p>"},""" +
                    """{"i":"privacy","k1":"privacy","k2":"Datenschutz","k3":"<h2>Datenschutz</h2>"}"""
            else -> return MockResponse().setResponseCode(404)
        }
        return MockResponse().setBody("""{"typ":"x","subtyp":"x","eof":1,"data":[$data]}""")
    }

    private fun news(id: String, date: LocalDate, head: String) =
        """{"i":"$id","s":$id,"i2":$id,"i3":1,"bcts":$updated,"k1":"k$id","k2":"$date","t":"Titel $id","head":"$head",""" +
                """"d":"Unterzeile $id","url":"${base}web/$id","image":"${base}img/$id.png","imgt":"Bild $id",""" +
                """"h":"<p>Text $id <a href=\"https://example.org/$id\">Link $id</a></p>"}"""

    /** Points the app's base-URL setting at this server (no first-run dialog) and opens the launcher. */
    fun launch(prefs: Map<String, Any> = emptyMap()): ActivityController<de.quatetor.dlf24.MainActivity> {
        RuntimeEnvironment.getApplication().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit().apply {
            putString("KEY_BASE_URL", base)
            putBoolean("KEY_FIRST_RUN", false)
            prefs.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) else putFloat(key, value as Float) }
        }.commit()
        // The app's users live where the news are dated: "today" is the same day for both.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        // The player bar's media browser binds the app's own player service for real.
        System.setProperty("robolectric.bindRealServices", "true")
        // Debounced clicks and refreshes count from an uptime far above their intervals, as on a device.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        return Robolectric.buildActivity(de.quatetor.dlf24.MainActivity::class.java).setup()
    }

    fun stop() {
        System.clearProperty("robolectric.bindRealServices")
        TimeZone.setDefault(null)
        server.shutdown()
    }

    companion object {
        val NO_RESPONSE: MockResponse get() = MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)

        /** Lets background answers reach the main thread until [done] holds (at most [seconds]). */
        fun await(seconds: Int = 10, done: () -> Boolean) {
            for (i in 0 until seconds * 20) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(50)
            }
            throw AssertionError("condition not met within $seconds s")
        }
    }
}
