/*
 * Saves the debug tracking flag through the settings repository, returning nothing to the caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetIsDebugTrackingUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(isDebugTracking: Boolean) {
    settingsRepository.setIsDebugTracking(isDebugTracking)
  }

}
