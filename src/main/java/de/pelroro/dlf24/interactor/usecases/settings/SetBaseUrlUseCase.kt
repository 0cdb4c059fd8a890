/*
 * Stores a new base URL by handing it to the settings repository, with no validation here.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

class SetBaseUrlUseCase(private val settingsRepository: SettingsRepository) {

    operator fun invoke(baseUrl: String) {
        settingsRepository.setBaseUrl(baseUrl)
    }

}
