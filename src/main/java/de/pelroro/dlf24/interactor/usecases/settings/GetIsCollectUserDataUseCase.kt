/*
 * Offers the collect-user-data flag two ways: as an Observable to subscribe to, or as a Boolean
 * read once, synchronously, from the repository.
 */
package de.pelroro.dlf24.interactor.usecases.settings

import de.pelroro.dlf24.interactor.repositories.SettingsRepository

import io.reactivex.Observable

class GetIsCollectUserDataUseCase(private val settingsRepository: SettingsRepository) {

  fun getObservable(): Observable<Boolean> = settingsRepository.getIsCollectUserDataObservable()

  fun getValue(): Boolean = settingsRepository.getIsCollectUserDataValue()

}
