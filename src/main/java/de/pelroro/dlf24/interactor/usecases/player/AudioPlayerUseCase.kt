/*
 * Passes play and stop calls and the playback info stream unchanged to the injected AudioPlayer,
 * adding no state or logic of its own.
 */
package de.pelroro.dlf24.interactor.usecases.player

import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.interactor.player.AudioPlayer
import de.pelroro.dlf24.interactor.player.PlaybackInfo

import io.reactivex.Observable

class AudioPlayerUseCase(
  private val player: AudioPlayer
) {

  fun play(audioItem: AudioItem) {
    player.play(audioItem)
  }

  fun stop() {
    player.stop()
  }

  /**
   * Custom getter, so each read asks the player again rather than caching a stream here.
   */
  val playbackInfo: Observable<PlaybackInfo> get() = player.playbackInfo

}
