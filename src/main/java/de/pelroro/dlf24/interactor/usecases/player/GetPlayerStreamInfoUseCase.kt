package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository

import io.reactivex.Observable

class GetPlayerStreamInfoUseCase(
  private val playerInfoRepository: PlayerInfoRepository
) {

  /**
   * Emits the stream info text each time it changes, and every error.
   */
  operator fun invoke(url: String): Observable<AppResult<String>> {
    return playerInfoRepository.getStreamInfo(url)
  }

}
