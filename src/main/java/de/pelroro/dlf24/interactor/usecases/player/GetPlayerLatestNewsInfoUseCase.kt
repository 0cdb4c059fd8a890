/*
 * Returns the repository's Single for a URL's latest news info unchanged, so success and failure
 * arrive wrapped in AppResult just as the repository builds them.
 */
package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LatestNewsInfoItem
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository

import io.reactivex.Single

class GetPlayerLatestNewsInfoUseCase(
  private val playerInfoRepository: PlayerInfoRepository
) {

  /**
   * The invoke operator lets callers write useCase(url).
   */
  operator fun invoke(url: String): Single<AppResult<LatestNewsInfoItem>> {
    return playerInfoRepository.getLatestNewsInfo(url)
  }

}
