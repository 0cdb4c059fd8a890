/*
 * Snapshot of player state: current item or null, duration, playing flag.
 */
package de.pelroro.dlf24.interactor.player

import de.pelroro.dlf24.entities.AudioItem

data class PlaybackInfo(
        val itemType: AudioItem?,
        val duration: Long,
        val stateIsPlaying: Boolean
)
