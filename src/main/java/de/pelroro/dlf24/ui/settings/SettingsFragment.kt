/*
 * Builds the settings screen and connects each control to the shared settings view model through
 * Rx bindings. onViewCreated first fills in fixed row texts and hides some rows, then registers
 * the bindings. State streams decide which font-size and dark-mode buttons are selected, the text
 * size multiplier and the base-URL subtitle. Each click action carries a fixed enum argument for
 * its button. Opening the legal info screen goes through a command stream rather than straight
 * from the click. A Play Services check shows a warning, but does not undo the change, when pushes
 * are switched on without them.
 */
package de.pelroro.dlf24.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.FontSizeType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.presentation.settings.SettingsViewModel
import de.pelroro.dlf24.ui.common.DialogFactory
import de.pelroro.dlf24.ui.common.navigation.AppNavigationActions
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.binders.controls.bind
import de.pelroro.dlf24.ui.common.rx.binders.controls.bindClick
import de.pelroro.dlf24.ui.common.rx.binders.controls.bindDialog
import de.pelroro.dlf24.ui.common.rx.extensions.bind
import de.pelroro.dlf24.ui.settings.databinding.FragmentSettingsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class SettingsFragment : Fragment() {

    /**
     * Assigned in onCreateView, and reading it before then throws. The base URL click listener
     * also writes to it from outside this class.
     */
    lateinit var binding: FragmentSettingsBinding
    /**
     * Resolved from the hosting activity's scope, so other fragments of that activity get the same
     * instance and its state.
     */
    internal val viewModel: SettingsViewModel by sharedViewModel()
    /**
     * Lazy: the nav controller is looked up only when the first legal-info command arrives, which
     * needs the fragment to sit in a navigation host.
     */
    internal val navigationActions: AppNavigationActions by inject { parametersOf(findNavController()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCheckboxes()
        setupBaseUrlChooser()

        setBindings {
            // The stored value is compared with each FontSizeType value, so at most one button is
            // selected. A value matching none of them leaves all three unselected but is still
            // applied as the multiplier.
            bind(viewModel.preferredFontSize) { preferredFontSize ->

                binding.includedFontSettings.fontSizeSmall.isSelected = (preferredFontSize == FontSizeType.SMALL.value)
                binding.includedFontSettings.fontSizeMedium.isSelected = (preferredFontSize == FontSizeType.MEDIUM.value)
                binding.includedFontSettings.fontSizeBig.isSelected = (preferredFontSize == FontSizeType.BIG.value)
                applyFontSizeMultiplier(preferredFontSize)
            }

            // Only a true value can trigger the warning, and nothing here unchecks the box
            // afterwards.
            bind(viewModel.pushesSettingsCheckControl.checked) { checked ->
                if (checked && !isFCMAvailable()) {
                    Toast.makeText(context, getString(R.string.notification_no_play_services_warning), Toast.LENGTH_SHORT)
                            .show()
                }
            }

            // Same pattern as font size, but compared by enum identity instead of by a stored
            // value.
            bind(viewModel.preferredDarkModeOption){ darkModeOption ->
                binding.includedDarkModeSettings.darkModeSystem.isSelected = (darkModeOption == DarkModeOption.SYSTEM)
                binding.includedDarkModeSettings.darkModeOn.isSelected = (darkModeOption == DarkModeOption.ON)
                binding.includedDarkModeSettings.darkModeOff.isSelected = (darkModeOption == DarkModeOption.OFF)
            }

            // Kept up to date even though its container is hidden, so the text is correct if the
            // container is shown.
            bind(viewModel.preferredBaseUrlState){ baseUrl ->
                binding.subtitleBaseUrlChooserTextView.text = baseUrl
            }

            bindClick(viewModel.openWebsiteClickAction, binding.openWebsiteContainer)
            // Both legal links share one action and differ only in the type argument. Navigation
            // happens in the command binding below, not here.
            bindClick(viewModel.showLegalInfoClickAction, binding.imprintTextView, LegalInfoItem.Type.IMPRINT)
            bindClick(viewModel.showLegalInfoClickAction, binding.privacyTextView, LegalInfoItem.Type.PRIVACY)
            bind(viewModel.showLegalInfoCommand) { type -> navigationActions.showLegalInfoFragment(type)}

            // Each button sends its own FontSizeType. Selection state is set only by the
            // preferredFontSize binding above, not by the click itself.
            bindClick(viewModel.applyFontSizeClickAction, binding.includedFontSettings.fontSizeSmall, FontSizeType.SMALL)
            bindClick(viewModel.applyFontSizeClickAction, binding.includedFontSettings.fontSizeMedium, FontSizeType.MEDIUM)
            bindClick(viewModel.applyFontSizeClickAction, binding.includedFontSettings.fontSizeBig, FontSizeType.BIG)

            bind(viewModel.userDataSettingsCheckControl, binding.includedUserDataSettings.settingsCheckbox)
            bind(viewModel.pushesSettingsCheckControl, binding.includedPushesSettings.settingsCheckbox)
            bind(viewModel.textModeSettingsCheckControl, binding.includedTextModeSettings.settingsCheckbox)
            // Bound even though its row is hidden in setupCheckboxes.
            bind(viewModel.debugTrackingSettingsCheckControl, binding.includedDebugTrackingSettings.settingsCheckbox)

            bindClick(viewModel.applyDarkModeOptionClickAction, binding.includedDarkModeSettings.darkModeSystem, DarkModeOption.SYSTEM)
            bindClick(viewModel.applyDarkModeOptionClickAction, binding.includedDarkModeSettings.darkModeOn, DarkModeOption.ON)
            bindClick(viewModel.applyDarkModeOptionClickAction, binding.includedDarkModeSettings.darkModeOff, DarkModeOption.OFF)

            // The factory gets three callbacks: confirm sends true, decline sends false, and the
            // third closes the dialog without sending any result.
            bindDialog(viewModel.pushDialogControl) { _, dc ->
                DialogFactory.createEnablePushesDialog(context,
                        { dc.sendResult(true) },
                        { dc.sendResult(false) },
                        { dc.dismiss() })
            }
        }
    }

    private fun setupCheckboxes() {
        // The four rows reuse one included layout, so their titles and subtitles are filled in
        // here.
        with(binding.includedPushesSettings) {
            titleTextView.setText(getString(R.string.setting_push_notification_title))
            subtitleTextView.setText(getString(R.string.setting_push_notification_sub_title))
        }
        with(binding.includedUserDataSettings) {
            titleTextView.setText(getString(R.string.setting_user_data_title))
            subtitleTextView.setText(getString(R.string.setting_user_data_sub_title))
        }
        with(binding.includedTextModeSettings) {
            titleTextView.setText(getString(R.string.setting_plain_text_title))
            subtitleTextView.setText(getString(R.string.setting_plain_text_sub_title))
        }
        with(binding.includedDebugTrackingSettings) {
            // The row is hidden, but its texts are still set and it is still bound and resized.
            root.visibility = View.GONE
            titleTextView.setText(getString(R.string.settings_debugger_title))
            subtitleTextView.setText(getString(R.string.settings_debugger_subtitle))
        }
    }

    // The endpoint chooser is kept hidden.
    private fun setupBaseUrlChooser() {
        with(binding.baseUrlChooserContainer) {
            visibility = View.GONE
        }
    }

    /**
     * Gets the raw preference value from the font-size binding on each emission and applies it to
     * every text view on the screen. This includes views in hidden rows, so they match the chosen
     * size if they are made visible.
     */
    internal fun applyFontSizeMultiplier(fontSizeMultiplier: Float) {
        binding.titleDrawerItemTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.subtitleDrawerItemTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.imprintTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.privacyTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.settingsTitle.setFontSizeMultiplier(fontSizeMultiplier)
        binding.includedFontSettings.titleFontSizeSettings.setFontSizeMultiplier(fontSizeMultiplier)
        binding.includedPushesSettings.run {
            titleTextView.setFontSizeMultiplier(fontSizeMultiplier)
            subtitleTextView.setFontSizeMultiplier(fontSizeMultiplier)
        }
        binding.includedUserDataSettings.run {
            titleTextView.setFontSizeMultiplier(fontSizeMultiplier)
            subtitleTextView.setFontSizeMultiplier(fontSizeMultiplier)
        }
        binding.includedTextModeSettings.run {
            titleTextView.setFontSizeMultiplier(fontSizeMultiplier)
            subtitleTextView.setFontSizeMultiplier(fontSizeMultiplier)
        }
        binding.includedDebugTrackingSettings.run {
            titleTextView.setFontSizeMultiplier(fontSizeMultiplier)
            subtitleTextView.setFontSizeMultiplier(fontSizeMultiplier)
        }
        binding.includedDarkModeSettings.titleDarkModeSettings.setFontSizeMultiplier(fontSizeMultiplier)
        binding.titleBaseUrlChooserTextView.setFontSizeMultiplier(fontSizeMultiplier)
        binding.subtitleBaseUrlChooserTextView.setFontSizeMultiplier(fontSizeMultiplier)
    }

    /**
     * Every result other than ConnectionResult.SUCCESS counts as unavailable.
     */
    internal fun isFCMAvailable(): Boolean =
            ConnectionResult.SUCCESS == GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
}
