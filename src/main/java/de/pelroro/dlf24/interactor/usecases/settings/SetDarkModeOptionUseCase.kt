/*
 * Saves the chosen DarkModeOption through the settings repository in one call; nothing is returned
 * to the caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetDarkModeOptionUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(darkModeOption: DarkModeOption) {
    settingsRepository.setDarkModeOption(darkModeOption)
  }

}
