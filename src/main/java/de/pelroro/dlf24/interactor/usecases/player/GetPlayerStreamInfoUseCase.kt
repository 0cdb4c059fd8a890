package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository

import io.reactivex.Observable

class GetPlayerStreamInfoUseCase(
  private val playerInfoRepository: PlayerInfoRepository
) {

  /**
   * The wrapped String is nullable, so callers must handle missing stream info.
   */
  operator fun invoke(url: String): Observable<AppResult<String?>> {
    return playerInfoRepository.getStreamInfo(url)
  }

}
