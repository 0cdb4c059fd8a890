/*
 * Exposes the text-only flag as the settings repository's Observable of Boolean, passed straight
 * through.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetIsTextOnlyUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Observable<Boolean> {
    return settingsRepository.getIsTextOnly()
  }

}
