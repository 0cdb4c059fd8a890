/*
 * Opens the first article from the real activity's news list and checks its fields, image loading,
 * link handling, sharing, scroll-to-top and the latest-news rows. openFirstArticle taps the list
 * row, then waits for the details view model's latest news and for their rows to be laid out.
 * Every test therefore starts from a fully filled details screen. After each test the server and
 * Koin are stopped.
 */
package de.pelroro.dlf24.ui.newsdetails

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.pelroro.dlf24.ui.ScreensTestApi
import de.pelroro.dlf24.ui.ScreensTestApi.Companion.await
import de.pelroro.dlf24.ui.newsdetails.databinding.FragmentDetailsBinding
import de.pelroro.dlf24.ui.newslist.NewsListFragment
import de.pelroro.dlf24.ui.newslist.databinding.FragmentNewsListBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class DetailsFragmentTest {
    private val api = ScreensTestApi()

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    /**
     * The fragment the nav host shows, which changes each time a navigation is committed.
     */
    private fun current(activity: FragmentActivity) = activity.supportFragmentManager
        .findFragmentById(de.quatetor.dlf24.R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /** Opens the launcher, taps the first teaser and waits for the article and its latest news. */
    private fun openFirstArticle(prefs: Map<String, Any> = emptyMap()): Pair<FragmentActivity, FragmentDetailsBinding> {
        val activity = api.launch(prefs).get()
        val list = current(activity) as NewsListFragment
        val rows = FragmentNewsListBinding.bind(list.requireView()).newsRecyclerView
        // Position 1 is the first news row, since position 0 is today's date header; news "1" is
        // served first for today.
        await { rows.findViewHolderForAdapterPosition(1) != null }
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The safe cast keeps the wait going while the list is still shown.
        await { (current(activity) as? DetailsFragment)?.detailsViewModel?.additionalNews?.hasValue() == true }
        val views = FragmentDetailsBinding.bind(current(activity)!!.requireView())
        // Waiting for the second latest-news row ensures the list has its rows before tests use
        // position 0 or count the items.
        await { views.additionalNewsRecyclerView.findViewHolderForAdapterPosition(1) != null }
        return activity to views
    }

    @Test
    fun teaserOpensArticleWithImageAndClickableLinks() {
        val (activity, views) = openFirstArticle()

        assertEquals("newsId", "1", (current(activity) as DetailsFragment).arguments?.getString("newsId"))
        // The date text ends with a comma and today's date in dd.MM.yyyy; what comes before it is
        // not checked.
        assertTrue(views.dateDetailsTextView.text.endsWith(", " + api.today.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))))
        assertEquals("Haushalt", views.headlineDetailsTextView.text.toString())
        assertEquals("Titel 1", views.titleDetailsTextView.text.toString())
        assertEquals("Bild 1", views.imageTagTextView.text.toString())
        // The article HTML is rendered as text, keeping the link's label and dropping the markup.
        assertEquals("Text 1 Link 1", views.htmlDetailsTextView.text.toString().trim())
        // The image is fetched from the server's /img/1.png, and await waits for that because
        // loading runs in the background.
        await { api.requests.contains("/img/1.png") }

        // A link opens the browser through the ExternalLinkManager.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Registers an activity that handles https view intents, so the link's view intent
        // resolves to it.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        val text = views.htmlDetailsTextView.text as Spanned
        // The body holds exactly one clickable span, the link; single fails if there are more or
        // none.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(views.htmlDetailsTextView)
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Anything after a "?" is cut off, so only the link target itself is compared.
        assertEquals("https://example.org/1", opened.data.toString().substringBefore('?'))
    }

    @Test
    fun sharesScrollsToTopAndReopensWithLatestNews() {
        val (activity, views) = openFirstArticle()

        views.shareButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared URL is the article's own url field, built from the server's base address.
        assertEquals("Haushalt - Titel 1\n\nUnterzeile 1\n\n${api.base}web/1",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        views.fragmentDetailsScrollview.scrollTo(0, 300)
        assertTrue(views.fragmentDetailsScrollview.scrollY > 0)
        views.scrollToTop.performClick()
        // The scroll-to-top button brings the scroll position straight back to 0, not through an
        // animated scroll.
        assertEquals(0, views.fragmentDetailsScrollview.scrollY)

        // The latest news leave out the open article; tapping one opens it in a new details screen.
        val additional = views.additionalNewsRecyclerView
        // The three served news minus the open article leave two rows.
        assertEquals(2, additional.adapter!!.itemCount)
        val teaser = additional.findViewHolderForAdapterPosition(0)!!.itemView as TextView
        assertFalse(teaser.text.endsWith("Titel 1"))
        val first = current(activity)
        teaser.performClick()
        // Waits for a different fragment whose view exists, since the tap navigates to a new
        // details screen.
        await { current(activity) !== first && current(activity)?.view != null }
        val reopened = FragmentDetailsBinding.bind(current(activity)!!.requireView())
        await { reopened.titleDetailsTextView.text.isNotEmpty() }
        assertNotSame(first, current(activity))
        // The tapped row's text ends with the title the new screen shows.
        assertTrue(teaser.text.endsWith(reopened.titleDetailsTextView.text))
    }

    @Test
    fun aLatestNewsRowTappedWhileItIsRemovedOpensNothing() {
        val (activity, views) = openFirstArticle()
        val teaser = views.additionalNewsRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        val details = current(activity)

        (views.additionalNewsRecyclerView.adapter as AdditionalNewsListAdapter).submitList(null)
        teaser.performClick()
        // Runs anything the click posted before checking that no navigation took place.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertSame(details, current(activity))
    }

    @Test
    fun textOnlyLeavesOutTheImage() {
        // launch stores the Boolean with putBoolean, which turns the text-only setting on before
        // the activity starts.
        val (_, views) = openFirstArticle(mapOf("TEXTONLY" to true))

        assertEquals("Titel 1", views.titleDetailsTextView.text.toString())
        assertEquals(View.GONE, views.detailsImage.visibility)
        assertEquals(View.GONE, views.imageTagTextView.visibility)
        // With text-only on, no request to /img/ is made at all.
        assertFalse(api.requests.any { it.startsWith("/img/") })
    }
}
