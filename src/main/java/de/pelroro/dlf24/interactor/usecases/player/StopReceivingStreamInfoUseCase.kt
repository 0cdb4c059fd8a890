/*
 * Tells the player info repository to stop receiving stream info; it takes no argument and returns
 * nothing.
 */
package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository

class StopReceivingStreamInfoUseCase(
  private val playerInfoRepository: PlayerInfoRepository
) {

  operator fun invoke() {
    playerInfoRepository.stopReceivingStreamInfo()
  }

}
