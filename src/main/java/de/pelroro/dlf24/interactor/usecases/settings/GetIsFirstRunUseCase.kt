/*
 * Reads the first-run flag synchronously from the settings repository, returning a plain Boolean
 * rather than an Observable.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class GetIsFirstRunUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Boolean {
    return settingsRepository.getIsFirstRun()
  }

}
