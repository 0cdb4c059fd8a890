/*
 * Exposes the receive-pushes flag as the settings repository's Observable of Boolean, returned as
 * is with no transformation.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetIsReceivePushesUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Observable<Boolean> {
    return settingsRepository.getIsReceivePushes()
  }

}
