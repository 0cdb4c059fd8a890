/*
 * Launches the real activity against ScreensTestApi and checks the news list. The tests cover date
 * grouping with expandable headers, the pinned header and the alert, the text-only and font size
 * settings, and error handling on the first load, on automatic reload and on pull-to-refresh. They
 * read both the view model's itemsResult and the RecyclerView rows, using await until the
 * background answers reach the main thread. After each test the server and Koin are stopped.
 */
package de.pelroro.dlf24.ui.newslist

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.pelroro.dlf24.presentation.common.controls.DialogControl
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel.Item
import de.pelroro.dlf24.presentation.newslist.NewsListViewModel.SelectedItem
import de.pelroro.dlf24.ui.ScreensTestApi
import de.pelroro.dlf24.ui.ScreensTestApi.Companion.await
import de.pelroro.dlf24.ui.newslist.databinding.FragmentNewsListBinding
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsBinding
import de.pelroro.dlf24.ui.newslist.databinding.ItemNewsHeaderBinding
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The tall screen qualifier h2000dp gives room for every row to be laid out, so row finds a view
 * holder at each position it is asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NewsListFragmentTest {
    private val api = ScreensTestApi()

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    private fun newsList(activity: FragmentActivity) = activity.supportFragmentManager
        .findFragmentById(de.quatetor.dlf24.R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as NewsListFragment

    /**
     * Fails with a null error if the row at that position is not laid out.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Walks the view tree and collects each shown TextView whose text equals the given one; hidden
     * views and their children are skipped.
     */
    private fun View.shownTexts(text: String): List<View> = when {
        !isShown -> emptyList()
        this is ViewGroup -> children.flatMap { it.shownTexts(text) }.toList()
        this is TextView && this.text.toString() == text -> listOf(this)
        else -> emptyList()
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed dialog reads as null.
     */
    private fun errorDialog(): AlertDialog? =
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }

    @Test
    fun showsNewsByDateWithTodayHeaderAlertAndExpandableDates() {
        val fragment = newsList(api.launch().get())
        val items = fragment.viewModel.itemsResult
        // The four items are today's header, news 1 and 2, and yesterday's collapsed header; the
        // alert loads on its own and is awaited too.
        await { items.valueOrNull?.size == 4 && fragment.viewModel.alertNews.hasValue() }
        val views = FragmentNewsListBinding.bind(fragment.requireView())
        val list = views.newsRecyclerView

        // The first load expands the newest date: its header, its two news, then yesterday's header.
        assertEquals(listOf("1", "2"), items.value.subList(1, 3).map { (it as Item.News).news.id })
        with(ItemNewsHeaderBinding.bind(list.row(0))) {
            assertEquals("Heute", titleItemHeaderTextView.text.toString())
            // The server stamps its news five minutes before the test starts, hence "vor 5 Min.".
            assertEquals("Aktualisiert vor 5 Min.", timeItemHeaderTextView.text.toString())
        }
        assertEquals("Titel 1", ItemNewsBinding.bind(list.row(1)).titleItemTextView.text.toString())
        assertEquals("Aktualisiert vor 5 Min.", views.rootContainerItemHeader.timeItemHeaderTextView.text.toString())
        // The pinned header lies over the list's own header row, so the open day is seen once.
        assertEquals(1, views.root.shownTexts("Heute").map { IntArray(2).apply(it::getLocationOnScreen).toList() }.distinct().size)
        assertEquals(View.VISIBLE, views.newsAlertContainer.visibility)
        assertEquals("Eilmeldung - Einigung erzielt", views.newsAlertTextView.text.toString())

        // Tapping yesterday expands it and collapses today; tapping it again collapses it.
        list.row(3).performClick()
        // Three items remain: today's collapsed header, yesterday's header and news 3. Pending
        // adapter updates must be applied before the rows are read.
        await { list.adapter!!.itemCount == 3 && !list.hasPendingAdapterUpdates() }
        assertEquals(listOf(false, true), items.value.filterIsInstance<Item.DateCategory>().map { it.isSelected })
        assertEquals("3", (items.value[2] as Item.News).news.id)
        // Row 1 is now yesterday's open header.
        list.row(1).performClick()
        await { items.value.size == 2 }
        // With both dates collapsed, nothing is selected.
        assertEquals(SelectedItem.NoneSelected, fragment.viewModel.selectedItem.value)
    }

    @Test
    fun appliesTextOnlyAndFontSize() {
        // launch stores Booleans with putBoolean and every other value as a float, so the font
        // size must be a Float.
        val activity = api.launch(mapOf("TEXTONLY" to true, "KEY_FONT_SIZE" to 1.8f)).get()
        val fragment = newsList(activity)
        await { fragment.viewModel.itemsResult.valueOrNull?.size == 4 }
        val row = ItemNewsBinding.bind(FragmentNewsListBinding.bind(fragment.requireView()).newsRecyclerView.row(1))

        assertEquals(View.GONE, row.newsImage.visibility)
        val appearance = activity.obtainStyledAttributes(androidx.appcompat.R.style.TextAppearance_AppCompat_Subhead,
            intArrayOf(android.R.attr.textSize))
        // The title's size is the Subhead text size scaled by the stored 1.8, allowing 0.01 px for
        // rounding.
        assertEquals(appearance.getDimensionPixelSize(0, 0) * 1.8f, row.titleItemTextView.textSize, 0.01f)
        appearance.recycle()
        assertFalse(api.requests.any { it.startsWith("/img/") })
    }

    @Test
    fun firstLoadErrorShowsUnknownErrorDialog() {
        // Set before launch, so the very first load fails.
        api.failure = MockResponse().setResponseCode(500)
        val fragment = newsList(api.launch().get())
        await { errorDialog() != null }

        assertEquals("Fehler", shadowTitle())
        // The refresh indicator is stopped even though the load failed.
        assertFalse(FragmentNewsListBinding.bind(fragment.requireView()).newsSwipeRefreshLayout.isRefreshing)
        errorDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { errorDialog() == null }
        assertEquals(DialogControl.DisplayState.NotDisplayed, fragment.viewModel.errorDialogControl.displayed.value)
    }

    @Test
    fun pullToRefreshReloadsAndReportsNoConnectionWhileAutomaticReloadStaysQuiet() {
        val controller = api.launch()
        val fragment = newsList(controller.get())
        await { fragment.viewModel.itemsResult.valueOrNull?.size == 4 }

        // Coming back to the app reloads on its own; its failure shows no dialog and keeps the news.
        api.failure = MockResponse().setResponseCode(500)
        // Taking the activity through pause, stop, start and resume starts the automatic reload.
        controller.pause().stop().start().resume()
        // The test waits for minutesFromLastUpdate to read -1 as the sign that the failed reload
        // has been handled.
        await { fragment.viewModel.minutesFromLastUpdate.value == -1L }
        assertNull(errorDialog())
        // The four items loaded earlier stay in place.
        assertEquals(4, fragment.viewModel.itemsResult.value.size)

        // A pull forces a reload; when the server does not answer, the no-connection dialog follows.
        api.failure = ScreensTestApi.NO_RESPONSE
        // Counts the group requests so far, so that a new one can be detected after the pull.
        val groups = api.requests.count { it.endsWith("subtyp=group") }
        val swipe = FragmentNewsListBinding.bind(fragment.requireView()).newsSwipeRefreshLayout
        // The listener is private in SwipeRefreshLayout, so reflection reaches it and calls it
        // directly, as a pull gesture would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // NO_RESPONSE never answers, so the error comes only once the client gives up; the wait is
        // raised to 25 seconds to allow for that.
        await(25) { errorDialog() != null }

        assertTrue(api.requests.count { it.endsWith("subtyp=group") } > groups)
        // A server that does not answer yields "Keine Verbindung" instead of the general "Fehler".
        assertEquals("Keine Verbindung", shadowTitle())
    }

    private fun shadowTitle() = org.robolectric.Shadows.shadowOf(errorDialog()).title.toString()
}
