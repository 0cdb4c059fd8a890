/*
 * Passes each tracked screen straight to the tracking helper, with no filtering or extra data.
 */
package de.pelroro.dlf24.interactor.usecases.tracking

import de.pelroro.dlf24.entities.tracking.TrackedScreen
import de.pelroro.dlf24.interactor.managers.TrackingHelper

class ScreenTrackingUseCase(private val trackingHelper: TrackingHelper) {
    fun trackScreen(trackedScreen: TrackedScreen) {
        trackingHelper.trackScreen(trackedScreen)
    }
}
