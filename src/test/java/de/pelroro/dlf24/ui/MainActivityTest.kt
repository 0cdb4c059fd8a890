/*
 * Drives the launched activity's toolbar, drawer and back handling, and reads the current screen
 * name from CurrentScreenManager. Drawer slides finish only while settle draws frames, so each
 * state change is followed by settle before the checks.
 */
package de.pelroro.dlf24.ui

import android.view.Gravity
import android.view.View
import androidx.appcompat.app.ActionBar
import com.atinternet.tracker.ATInternet
import de.pelroro.dlf24.R
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.ui.legal.LegalInfoGraphDirections
import de.pelroro.dlf24.ui.newsdetails.DetailsGraphDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : ShellTest() {

    private val backButton get() = view<View>(R.id.toolbarBackButton)
    /**
     * Takes the first value the observable gives a new subscriber, which the tests read as the
     * current screen name.
     */
    private fun currentScreen() = get<CurrentScreenManager>().currentScreenObservable.blockingFirst()

    @Test
    fun menuButtonTogglesTheEndDrawerAndTracksItsOpening() {
        launch()
        val hits = ATInternet.getInstance().defaultTracker.hits
        // Drops the hits sent during launch so that only the menu tap's hit is counted.
        hits.clear()
        // The action bar shows no title of its own.
        assertEquals(0, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_SHOW_TITLE)

        click(R.id.toolbarMenuButton)
        assertTrue(drawer.isDrawerOpen(Gravity.END))
        // Exactly one hit with chapter "Öffnen" is sent for the opening tap; the closing tap below
        // is not checked for hits.
        assertEquals(1, hits.count { it.fields["chapter1"] == "Öffnen" })

        click(R.id.toolbarMenuButton)
        assertFalse(drawer.isDrawerOpen(Gravity.END))
    }

    @Test
    fun systemBackClosesAnOpenDrawerBeforeLeaving() {
        launch()
        click(R.id.toolbarMenuButton)

        activity.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(Gravity.END))
        // The first back press is used up by closing the drawer, so the activity stays open.
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        // With the drawer closed, back leaves the start destination and finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backButtonAndCurrentScreenFollowTheDestination() {
        launch()
        assertEquals(View.GONE, backButton.visibility)
        assertEquals("Startseite", currentScreen())

        navController.navigate(LegalInfoGraphDirections.actionAnyToLegalInfoFragment(LegalInfoItem.Type.PRIVACY))
        settle()
        assertEquals(View.VISIBLE, backButton.visibility)
        assertEquals("Datenschutz", currentScreen())

        // The back button closes an open drawer and goes back in the same tap.
        click(R.id.toolbarMenuButton)
        click(R.id.toolbarBackButton)
        assertFalse(drawer.isDrawerOpen(Gravity.END))
        // The tap lands back on the news list in the same step that closes the drawer.
        assertEquals(R.id.newsListFragment, navController.currentDestination!!.id)
        assertEquals(View.GONE, backButton.visibility)
        assertEquals("Startseite", currentScreen())

        // A details screen is named after its article once the article is read.
        awaitNews()
        navController.navigate(DetailsGraphDirections.actionToDetailsFragment("n1"))
        awaitUi { currentScreen() == "Titel" }
        assertEquals(View.VISIBLE, backButton.visibility)
    }
}
