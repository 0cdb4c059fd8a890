/*
 * Keeps the most recent screen name from the screen observable and reports clicks with a screen
 * name. The listed settings-style clicks use that stored screen name. They fall back to the
 * click's own screenFrom until a screen has arrived, which includes when init was never called.
 * All other clicks always use screenFrom.
 */
package de.pelroro.dlf24.interactor.usecases.tracking

import de.pelroro.dlf24.entities.tracking.TrackedClick
import de.pelroro.dlf24.interactor.managers.CurrentScreenManager
import de.pelroro.dlf24.interactor.managers.TrackingHelper

class ClickTrackingUseCase(
    private val trackingHelper: TrackingHelper,
    private val currentScreenManager: CurrentScreenManager
){

    private var currentScreenName: String? = null

    fun init() {
        currentScreenManager.currentScreenObservable.subscribe {
            currentScreenName = it
        }
    }

    fun trackClick(trackedClick: TrackedClick) {
        when(trackedClick){
            is TrackedClick.OpenConfiguration,
            is TrackedClick.WebPage,
            is TrackedClick.UserData,
            is TrackedClick.Pushes,
            is TrackedClick.TextMode,
            is TrackedClick.TextSize,
            is TrackedClick.DarkMode -> trackingHelper.trackClick(trackedClick, currentScreenName ?: trackedClick.screenFrom)
            else -> trackingHelper.trackClick(trackedClick, trackedClick.screenFrom)
        }
    }
}
