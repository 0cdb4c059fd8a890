/*
 * Drives the settings screen and the toolbar drawer through the shared shell and checks both what
 * each choice stores and what it visibly changes. The website entry must fire a browser VIEW
 * intent, either for the configured link or for the fallback address, with the same query suffix.
 * Imprint and privacy must navigate to the legal page with the right type argument. Font size,
 * dark mode and the three checkboxes must be stored, selected and applied. The first-run push
 * dialog stores its answer, and once cancelled it never reappears.
 */
package de.pelroro.dlf24.ui.settings

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatDelegate
import de.pelroro.dlf24.R
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.interactor.usecases.settings.GetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetFontSizeMultiplierUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsCollectUserDataUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsReceivePushesUseCase
import de.pelroro.dlf24.interactor.usecases.settings.GetIsTextOnlyUseCase
import de.pelroro.dlf24.preferences.ConfigsSharedPrefs
import de.pelroro.dlf24.ui.ShellTest
import de.pelroro.dlf24.ui.common.views.ScalableTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsFragmentTest : ShellTest() {

    /**
     * Every included settings row reuses the same checkbox id, so the id of the include is passed
     * to tell the rows apart.
     */
    private fun checkbox(include: Int) = view<CheckBox>(include, R.id.settingsCheckbox)

    /**
     * Reads the argument navigation put on the current back-stack entry; the !! makes the test
     * fail outright when there is no entry or it has no arguments.
     */
    private fun legalInfoType() = navController.currentBackStackEntry!!.arguments!!.get("legalInfoType")

    /**
     * Registers an activity that accepts https VIEW intents in the default category, which an
     * implicit browser intent needs in order to resolve. The application is returned so the test
     * can then read the activities it started.
     */
    private fun installBrowser() = RuntimeEnvironment.getApplication().also { app ->
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
    }

    @Test
    fun websiteOpensTheConfiguredLinkAndClosesTheDrawer() {
        val app = installBrowser()
        launch()
        // Waits for the config to arrive so that the link comes from the config and not from the
        // fallback string.
        awaitTrue { get<ConfigsSharedPrefs>().config != null }
        click(R.id.toolbarMenuButton)

        click(R.id.openWebsiteContainer)

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Uri.decode undoes the percent-encoding of the brackets, so the expected URL can be
        // written as plain text.
        assertEquals("$WEB_LINK?xtor=CS1-1-[Startseite]", Uri.decode(opened.dataString))
        assertFalse(drawer.isDrawerOpen(Gravity.END))
    }

    @Test
    fun websiteWithoutConfigOpensTheFallbackPageOnEveryTap() {
        val app = installBrowser()
        launch(config = false)

        // Two taps check that the fallback page opens every time, not only on the first tap.
        repeat(2) {
            click(R.id.toolbarMenuButton)
            click(R.id.openWebsiteContainer)

            val opened = shadowOf(app).nextStartedActivity
            assertEquals("${app.getString(R.string.drawer_menu_website_address)}?xtor=CS1-1-[Startseite]", Uri.decode(opened.dataString))
            assertFalse(drawer.isDrawerOpen(Gravity.END))
        }
    }

    @Test
    fun imprintAndPrivacyOpenTheLegalPageAndCloseTheDrawer() {
        launch()
        click(R.id.toolbarMenuButton)
        click(R.id.imprintTextView)
        assertEquals(R.id.legalInfoFragment, navController.currentDestination!!.id)
        assertEquals(LegalInfoItem.Type.IMPRINT, legalInfoType())
        assertFalse(drawer.isDrawerOpen(Gravity.END))

        // The drawer closed after the first link, so it has to be opened again before the privacy
        // link can be reached.
        click(R.id.toolbarMenuButton)
        click(R.id.privacyTextView)
        assertEquals(LegalInfoItem.Type.PRIVACY, legalInfoType())
        assertFalse(drawer.isDrawerOpen(Gravity.END))
    }

    @Test
    fun fontSizeChoiceIsStoredSelectedAndApplied() {
        launch()
        val buttons = mapOf(FontSizeType.BIG to R.id.fontSizeBig, FontSizeType.SMALL to R.id.fontSizeSmall,
            FontSizeType.MEDIUM to R.id.fontSizeMedium)
        // mapValues clicks the buttons in map order (BIG, SMALL, MEDIUM) and records the title's
        // text size after each click.
        val titleSizes = buttons.mapValues { (type, id) ->
            click(id)
            assertEquals(type.value, get<GetFontSizeMultiplierUseCase>()().blockingFirst())
            // Exactly one button may be selected, and it must be the one just clicked.
            buttons.forEach { (other, otherId) -> assertEquals(other == type, view<View>(otherId).isSelected) }
            view<ScalableTextView>(R.id.settingsTitle).textSize
        }
        // The title scales with the chosen multiplier, so the BIG size divided by the SMALL size
        // must come out at 1.8, give or take 0.01. For example, a small size of 10 would need a
        // big size of about 18.
        assertEquals(1.8f, titleSizes.getValue(FontSizeType.BIG) / titleSizes.getValue(FontSizeType.SMALL), 0.01f)
    }

    @Test
    fun checkboxesStoreTheirSettings() {
        launch()
        checkbox(R.id.includedPushesSettings).performClick()
        checkbox(R.id.included_user_data_settings).performClick()
        checkbox(R.id.includedTextModeSettings).performClick()
        // Lets the writes the clicks started finish before the stored values are read.
        settle()

        assertTrue(get<GetIsReceivePushesUseCase>()().blockingFirst())
        // One click each leaves pushes and text mode on but user-data collection off, so that box
        // must start checked while the other two start unchecked.
        assertFalse(get<GetIsCollectUserDataUseCase>().getObservable().blockingFirst())
        assertTrue(get<GetIsTextOnlyUseCase>()().blockingFirst())
        // Robolectric has no Play Services, so turning pushes on warns.
        assertEquals(activity.getString(R.string.notification_no_play_services_warning), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun darkModeChoiceSetsTheNightMode() {
        launch()
        val modes = listOf(
            Triple(R.id.darkModeOn, DarkModeOption.ON, AppCompatDelegate.MODE_NIGHT_YES),
            Triple(R.id.darkModeOff, DarkModeOption.OFF, AppCompatDelegate.MODE_NIGHT_NO),
            Triple(R.id.darkModeSystem, DarkModeOption.SYSTEM, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM))
        // Each option is chosen in turn, and the process-wide default night mode has to follow
        // every switch, including the switch back to following the system.
        for ((id, option, mode) in modes) {
            click(id)
            assertEquals(option, get<GetDarkModeOptionUseCase>()().blockingFirst())
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            assertTrue(view<View>(id).isSelected)
        }
    }

    @Test
    fun firstRunAsksForPushesAndStoresTheAnswer() {
        launch(firstRun = true)
        // On a first run the push question is the latest dialog shown; the cast fails if the
        // latest dialog is some other kind.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        assertFalse(dialog.isShowing)
        assertTrue(get<GetIsReceivePushesUseCase>()().blockingFirst())
    }

    @Test
    fun cancelledPushDialogIsNotShownAgain() {
        launch(firstRun = true)
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel()
        settle()

        // Cycling the activity through stop and resume gives the screen a chance to ask again.
        // Only one dialog may ever have been shown, and pushes must stay off.
        controller.pause().stop().start().resume()
        settle()

        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertFalse(get<GetIsReceivePushesUseCase>()().blockingFirst())
    }
}
