/*
 * Saves a font size multiplier via the settings repository; no bounds are checked here.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetFontSizeMultiplierUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(multiplier: Float) {
    settingsRepository.setFontSizeMultiplier(multiplier)
  }

}
