/*
 * Saves the receive-pushes flag through the settings repository, returning nothing to the caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetIsReceivePushesUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(isReceivePushes: Boolean) {
    settingsRepository.setIsReceivePushes(isReceivePushes)
  }

}
