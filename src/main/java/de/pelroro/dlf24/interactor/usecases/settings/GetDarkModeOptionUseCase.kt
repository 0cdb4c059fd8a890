/*
 * Exposes the dark mode setting as the settings repository's Observable of DarkModeOption, with no
 * mapping or caching here.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.entities.DarkModeOption
import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetDarkModeOptionUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Observable<DarkModeOption> = settingsRepository.getDarkModeOption()

}
