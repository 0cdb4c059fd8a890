/*
 * Exposes the font size multiplier as the settings repository's Observable of Float, with no range
 * check here.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetFontSizeMultiplierUseCase(private val settingsRepository: SettingsRepository) {

  operator fun invoke(): Observable<Float> = settingsRepository.getFontSizeMultiplier()

}
