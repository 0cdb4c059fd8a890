/*
 * Saves the first-run flag through the settings repository, returning nothing to the caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetIsFirstRunUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(isFirstRun: Boolean) {
    settingsRepository.setIsFirstRun(isFirstRun)
  }

}
