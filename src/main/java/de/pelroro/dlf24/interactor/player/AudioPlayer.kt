/*
 * Contract for playing and stopping audio items, publishing playback state as a stream.
 */
package de.pelroro.dlf24.interactor.player

import de.pelroro.dlf24.entities.AudioItem

import io.reactivex.Observable

interface AudioPlayer {

    val playbackInfo: Observable<PlaybackInfo>

    fun play(item: AudioItem)

    fun stop()
}
