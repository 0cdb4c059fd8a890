package de.pelroro.dlf24.interactor.managers

import de.pelroro.dlf24.entities.AudioItem
import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.entities.tracking.TrackedScrolling

interface TrackingHelper {

    fun init()

    fun trackScreen(trackedScreen: TrackedScreen)

    fun trackScrolling(trackedScrolling: TrackedScrolling)

    /**
     * screenFrom names the screen where the click happened. startMediaPlayer takes it the same way for
     * playback.
     */
    fun trackClick(trackedClick: TrackedClick, screenFrom: String)

    fun startMediaPlayer(duration: Long, audioType: AudioItem, screenFrom: String, audioTitle: String)

    /**
     * Ends the media tracking started by startMediaPlayer.
     */
    fun stopMediaPlayer()

}
