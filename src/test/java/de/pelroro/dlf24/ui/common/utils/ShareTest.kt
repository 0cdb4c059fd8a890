/*
 * Checks that the share button on the news list and the one on the article screen both start a
 * chooser wrapping a send intent with the same text.
 */
package de.pelroro.dlf24.ui.common.utils

import android.content.Intent
import android.widget.TextView
import de.pelroro.dlf24.R
import de.pelroro.dlf24.ui.ShellTest
import de.pelroro.dlf24.ui.newsdetails.DetailsGraphDirections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ShareTest : ShellTest() {

    private fun assertSharedThroughChooser() {
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text is headline, " - ", title, then the subline and the URL, with blank lines
        // between them.
        assertEquals("Kopf - Titel\n\nUnterzeile\n\nhttps://example.org/n1", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun listAndArticleShareTheNewsThroughAChooser() {
        launch()
        awaitNews()
        click(R.id.shareButton)
        assertSharedThroughChooser()

        // Navigates straight to the served article "n1" and waits until its title shows before
        // sharing again.
        navController.navigate(DetailsGraphDirections.actionToDetailsFragment("n1"))
        awaitUi { view<TextView>(R.id.titleDetailsTextView).text.toString() == "Titel" }
        click(R.id.shareButton)
        assertSharedThroughChooser()
    }
}
