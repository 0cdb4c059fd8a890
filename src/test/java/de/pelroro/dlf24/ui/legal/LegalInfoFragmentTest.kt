/*
 * Opens the legal screen for the imprint and for privacy inside the real activity served by
 * ScreensTestApi, and reads the screen through its view binding. Navigation is committed by idling
 * the main looper, and await lets the answers from the server reach the views. After each test the
 * server and Koin are stopped, so the next test starts with a fresh app setup.
 */
package de.pelroro.dlf24.ui.legal

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.presentation.common.controls.DialogControl
import de.pelroro.dlf24.ui.ScreensTestApi
import de.pelroro.dlf24.ui.ScreensTestApi.Companion.await
import de.pelroro.dlf24.ui.legal.databinding.FragmentLegalInfoBinding
import de.pelroro.dlf24.ui.newslist.NewsListFragment
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class LegalInfoFragmentTest {
    private val api = ScreensTestApi()

    @After
    fun tearDown() {
        api.stop()
        stopKoin()
    }

    /**
     * The nav host's primary navigation fragment is the screen currently shown.
     */
    private fun current(activity: FragmentActivity) = activity.supportFragmentManager
        .findFragmentById(de.quatetor.dlf24.R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun open(activity: FragmentActivity, type: LegalInfoItem.Type): LegalInfoFragment {
        activity.findNavController(de.quatetor.dlf24.R.id.nav_host_fragment)
            .navigate(LegalInfoFragmentDirections.actionAnyToLegalInfoFragment(type))
        // Lets the navigation transaction commit so that the new fragment and its view exist
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return current(activity) as LegalInfoFragment
    }

    @Test
    fun showsImprintWithVersionAndPrivacyWithout() {
        val activity = api.launch().get()

        val imprint = FragmentLegalInfoBinding.bind(open(activity, LegalInfoItem.Type.IMPRINT).requireView())
        await { imprint.htmlTextView.text.isNotEmpty() }
        // The HTML head (its title "Kopf") is left out.
        assertEquals("Impressum\n\nMusterstraße 1", imprint.htmlTextView.text.toString().trim())
        assertEquals(View.VISIBLE, imprint.versionTextView.visibility)
        // Only the imprint shows the app version, so the privacy check below expects it hidden.
        assertEquals("Version 1.0.0", imprint.versionTextView.text.toString())

        val privacy = FragmentLegalInfoBinding.bind(open(activity, LegalInfoItem.Type.PRIVACY).requireView())
        await { privacy.htmlTextView.text.isNotEmpty() }
        assertEquals("Datenschutz", privacy.htmlTextView.text.toString().trim())
        assertEquals(View.GONE, privacy.versionTextView.visibility)
    }

    @Test
    fun failedLoadShowsErrorDialog() {
        val activity = api.launch().get()
        // Waits for the first news load to finish, its four items being two date headers and
        // today's two news, so that the failure set next does not hit that load.
        await { (current(activity) as NewsListFragment).viewModel.itemsResult.valueOrNull?.size == 4 }
        // From here on every request, the legal page's included, is answered with 500.
        api.failure = MockResponse().setResponseCode(500)
        val fragment = open(activity, LegalInfoItem.Type.PRIVACY)

        await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Fehler", shadowOf(dialog).title.toString())
        // Pressing the positive button dismisses the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { !dialog.isShowing }
        // The dismissal is reported back, so the view model's dialog state returns to
        // NotDisplayed.
        assertEquals(DialogControl.DisplayState.NotDisplayed, fragment.legalInfoViewModel.dialogControl.displayed.value)
        // No text is shown for the page that failed to load.
        assertFalse(FragmentLegalInfoBinding.bind(fragment.requireView()).htmlTextView.text.isNotEmpty())
    }
}
