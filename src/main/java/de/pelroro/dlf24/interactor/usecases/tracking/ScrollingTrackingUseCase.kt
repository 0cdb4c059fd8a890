/*
 * Forwards each tracked scrolling event directly to the tracking helper, adding no screen name or
 * state.
 */
package de.pelroro.dlf24.interactor.usecases.tracking

import de.pelroro.dlf24.entities.tracking.TrackedScrolling
import de.pelroro.dlf24.interactor.managers.TrackingHelper

class ScrollingTrackingUseCase(private val trackingHelper: TrackingHelper) {
    fun trackScrolling(trackedScrolling: TrackedScrolling) {
        trackingHelper.trackScrolling(trackedScrolling)
    }
}
