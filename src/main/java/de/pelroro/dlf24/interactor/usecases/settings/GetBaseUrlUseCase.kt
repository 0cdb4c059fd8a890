/*
 * Exposes the stored base URL as the settings repository's Observable, passed through unchanged.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetBaseUrlUseCase(private val settingsRepository: SettingsRepository) {

    operator fun invoke(): Observable<String> = settingsRepository.getBaseUrl()

}
