/*
 * Tracks whether the app is showing in night mode, then applies the user's stored dark-mode choice
 * through AppCompat. init reads the night bits of the current configuration for a one-off tracking
 * click. It then subscribes to the option use case, so each emitted option sets the default night
 * mode.
 */
package de.pelroro.dlf24.ui

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES

import androidx.appcompat.app.AppCompatDelegate

import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.entities.DarkModeOption.OFF
import de.pelroro.dlf24.entities.DarkModeOption.ON
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.interactor.usecases.settings.GetDarkModeOptionUseCase
import de.pelroro.dlf24.interactor.usecases.tracking.ClickTrackingUseCase

class DarkModeController(private val getDarkModeOptionUseCase: GetDarkModeOptionUseCase,
                         private val clickTrackingUseCase: ClickTrackingUseCase,
                         private val context: Context) {
    fun init() {
        // Track current state
        val currentMode = context.resources?.configuration?.uiMode?.and(UI_MODE_NIGHT_MASK)

        // Night bits that are undefined or missing match neither branch, so no click is tracked.
        when (currentMode) {
            UI_MODE_NIGHT_YES -> clickTrackingUseCase.trackClick(TrackedClick.DarkMode(ON))
            UI_MODE_NIGHT_NO -> clickTrackingUseCase.trackClick(TrackedClick.DarkMode(OFF))
        }

        // Each emission is applied, so a later change of the option also switches the mode. An
        // option outside the three named ones falls back to following the system.
        getDarkModeOptionUseCase().subscribe { when(it) {
            DarkModeOption.SYSTEM -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            DarkModeOption.ON -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            DarkModeOption.OFF -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }}
    }
}
