/*
 * Exposes the debug tracking flag as the settings repository's Observable of Boolean, passed
 * through unchanged.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetIsDebugTrackingUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Observable<Boolean> = settingsRepository.getIsDebugTracking()

}
