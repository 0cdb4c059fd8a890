/*
 * Saves the text-only flag through the settings repository, returning nothing to the caller.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetIsTextOnlyUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(isTextOnly: Boolean) {
    settingsRepository.setIsTextOnly(isTextOnly)
  }

}
