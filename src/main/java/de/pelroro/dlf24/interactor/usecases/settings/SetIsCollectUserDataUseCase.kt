/*
 * Saves the collect-user-data flag through the settings repository, returning nothing to the
 * caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetIsCollectUserDataUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(isCollectUserData: Boolean) {
    settingsRepository.setIsCollectUserData(isCollectUserData)
  }

}
