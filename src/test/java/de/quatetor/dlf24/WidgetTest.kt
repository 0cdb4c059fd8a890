/*
 * Tests the home-screen widget end to end under Robolectric: the refresh worker, the receiver, the
 * item store and the renderer. Before each test a WorkManager is built on a test database with
 * inline executors, so enqueued work is only recorded and can be queried at once. News comes from
 * routes served by the base class, and images come from a local mock server. Widgets are placed
 * through the shadow AppWidgetManager, broadcasts are delivered with a pending result and awaited,
 * and the drawn view tree is read back as text.
 */
package de.quatetor.dlf24

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.glance.GlanceId
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import de.pelroro.dlf24.AppTest
import kotlinx.coroutines.runBlocking
import model.WidgetItem
import model.WidgetItemList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBroadcastPendingResult
import state.WidgetItemStore
import widget.UpdateAction
import widget.WidgetRenderer
import java.awt.image.BufferedImage
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

class WidgetTest : AppTest() {

    /**
     * A single application context serves the widget manager, the store, the receiver and the
     * worker.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val appWidgetManager = AppWidgetManager.getInstance(context)
    /**
     * Replaced before every test so that no work enqueued by one test is seen by the next.
     */
    private lateinit var workManager: WorkManagerImpl

    /** Serves one PNG at /a.png; anything else is missing. */
    private val images = MockWebServer().apply {
        // Answers only /a.png with an image and 404 for everything else, so one news item gets an
        // icon and the other does not.
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/a.png") MockResponse().setBody(Buffer().write(png())) else MockResponse().setResponseCode(404)
        }
    }

    /**
     * An 8 by 4 RGB image, so a drawn icon that keeps its aspect ratio has width divided by height
     * equal to 2.
     */
    private fun png() = java.io.ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    private fun news(id: String, day: String, image: String) =
        """{"i":"$id","s":0,"i2":1,"i3":1,"k1":"k","k2":"$day","t":"t$id","head":"h","d":"d$id","url":"https://x/$id","image":"$image","imgt":"it","h":"b"}"""

    /** WorkManager as the app gets it, on a test database and with no scheduler, so enqueued work is only recorded. */
    @Before
    fun freshWorkManager() {
        // Both executors run each task on the calling thread, so enqueueing and querying work have
        // finished by the time the call returns.
        val configuration = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build()
        val taskExecutor = WorkManagerTaskExecutor(configuration.taskExecutor)
        // The true flag asks WorkManager for its test database instead of a file on disk.
        val database = WorkDatabase.create(context, configuration.taskExecutor, true)
        val processor = Processor(context, configuration, taskExecutor, database, emptyList())
        workManager = WorkManagerImpl(context, configuration, taskExecutor, database, emptyList(), processor)
        // Makes WorkManager.getInstance return this instance, so the code under test enqueues into
        // it.
        WorkManagerImpl.setDelegate(workManager)
    }

    @After
    fun stopImages() = images.shutdown()

    /**
     * Binds the id to the widget's receiver component, so getAppWidgetIds for that receiver finds
     * it.
     */
    private fun place(appWidgetId: Int) =
        shadowOf(appWidgetManager).bindAppWidgetId(appWidgetId, ComponentName(context, MyAppWidgetReceiver::class.java))

    /** Delivers [intent] as Android does and waits until the receiver has finished its goAsync() work. */
    private fun deliver(intent: Intent) {
        // A bare pending result with empty fields. Handing it to the receiver lets its goAsync()
        // work report completion through Robolectric's shadow.
        val result = BroadcastReceiver.PendingResult(0, null, null, 0, false, false, null, 0, 0)
        MyAppWidgetReceiver().apply { setPendingResult(result) }.onReceive(context, intent)
        // Blocks until the receiver calls finish(); after 30 seconds the get throws and the test
        // fails.
        Shadow.extract<ShadowBroadcastPendingResult>(result).future.get(30, TimeUnit.SECONDS)
    }

    private fun update(vararg appWidgetIds: Int) =
        deliver(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds))

    /**
     * Collects the texts of visible TextViews depth-first, so hidden placeholders are not counted
     * and the order follows the layout.
     */
    private fun texts(appWidgetId: Int): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) found += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(shadowOf(appWidgetManager).getViewFor(appWidgetId))
        return found
    }

    /**
     * Builds the worker's parameters by hand: a random id, no input, no tags, attempt 0, and
     * WorkManager's own inline executors. doWork() is then called directly, so the worker runs
     * without going through scheduling.
     */
    private fun runWorker(): ListenableWorker.Result {
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0,
            workManager.configuration.executor, workManager.workTaskExecutor, workManager.configuration.workerFactory,
            WorkProgressUpdater(workManager.workDatabase, workManager.workTaskExecutor),
            WorkForegroundUpdater(workManager.workDatabase, workManager.processor, workManager.workTaskExecutor))
        return runBlocking { WidgetUpdateWorker(context, params).doWork() }
    }

    /**
     * The future is already complete because the task executor runs inline.
     */
    private fun widgetWork() = workManager.getWorkInfosByTag(WidgetUpdateWorker.TAG).get()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun refreshStoresAndDrawsTheLatestNewsOfEachPlacedWidget() {
        // The group listing names two days, and each day's route then serves one news item.
        serve("/?typ=news&subtyp=group", envelope("""{"i":"1","s":1,"k1":"2024-05-01"}""", """{"i":"2","s":2,"k1":"2024-05-02"}"""))
        serve("/?typ=news&subtyp=2024-05-01", envelope(news("a", "2024-05-01", images.url("/a.png").toString())))
        serve("/?typ=news&subtyp=2024-05-02", envelope(news("b", "2024-05-02", images.url("/gone.png").toString())))
        pointAtServer()
        place(1)
        update(1)
        // Before the worker has run the widget shows only the empty text.
        assertEquals(listOf(context.getString(R.string.widget_empty)), texts(1))

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val items = WidgetItemStore.load(context, 1).items
        // The item of the later day, b, comes first.
        assertEquals(listOf("https://x/b", "https://x/a"), items.map { it.link })
        // b's image path answers 404, so b is stored without an icon, while a's image is served
        // and saved.
        assertNull(items[0].iconPath)
        assertNotNull(items[1].iconPath)
        // Each row shows its title and then its description, with rows in stored order.
        assertEquals(listOf("tb", "db", "ta", "da"), texts(1))
        val rows = shadowOf(appWidgetManager).getViewFor(1).findViewById<android.view.ViewGroup>(R.id.widget_items)!!
        val icon = (rows.getChildAt(1).findViewById<ImageView>(R.id.widget_item_icon)!!.drawable as BitmapDrawable).bitmap
        // Row 1 holds item a, whose 8 by 4 image must keep a width-to-height ratio of 2.
        assertEquals(2, icon.width / icon.height)
    }

    @Test
    fun refreshFailsWhenTheNewsCannotBeFetched() {
        // No news route is served, so the fetch fails and the worker reports failure instead of
        // retrying.
        pointAtServer()

        assertEquals(ListenableWorker.Result.failure(), runWorker())
    }

    @Test
    fun bootSchedulesThePeriodicRefreshOnceAndLaterSchedulesKeepIt() {
        // Boot must enqueue exactly one periodic refresh. A later schedule call must keep that
        // work under the same id, not replace it.
        BootUpReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))
        val first = widgetWork().single()

        WidgetUpdateWorker.schedule(context)

        assertEquals(listOf(first.id), widgetWork().map { it.id })
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
    }

    @Test
    fun widgetShowsStoredItemsOnceEvenWhenRedrawn() {
        place(3)
        // Items are written straight to the store, and the widget is then rendered twice. Each
        // item must still appear once, so rendering replaces rows instead of adding to them.
        WidgetItemStore.update(context, GlanceId(3), UpdateAction(WidgetItemList(listOf(WidgetItem("Title", "Source", "https://x/1", null)))))

        WidgetRenderer().update(context, GlanceId(3))
        WidgetRenderer().update(context, GlanceId(3))

        assertEquals(listOf("Title", "Source"), texts(3))
    }

    @Test
    fun itemClickOpensItsLinkAndDeletingForgetsTheItems() {
        place(2)
        WidgetItemStore.update(context, GlanceId(2), UpdateAction(WidgetItemList(listOf(
            WidgetItem("One", "S", "https://x/1", null), WidgetItem("Two", "S", "https://x/2", null)))))
        update(2)

        // Child 1 is the second item. Clicking it sends a broadcast, and the last recorded
        // broadcast is handed back to the receiver, which must open that item's link.
        shadowOf(appWidgetManager).getViewFor(2).findViewById<android.view.ViewGroup>(R.id.widget_items)!!.getChildAt(1).performClick()
        deliver(shadowOf(context).broadcastIntents.last())
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://x/2", opened.action to opened.dataString)

        // Deleting widget 2 must leave its store empty.
        deliver(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 2))
        assertEquals(emptyList<WidgetItem>(), WidgetItemStore.load(context, 2).items)
    }

    @Test
    fun disablingTheLastWidgetCancelsTheRefresh() {
        place(4)
        // Updating a placed widget enqueues the refresh, so there is exactly one work item before
        // it is disabled.
        update(4)
        assertEquals(WorkInfo.State.ENQUEUED, widgetWork().single().state)

        // Called without a pending result; the disable path is checked for its effect on the
        // recorded work.
        MyAppWidgetReceiver().onReceive(context, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))

        assertEquals(WorkInfo.State.CANCELLED, widgetWork().single().state)
    }
}
