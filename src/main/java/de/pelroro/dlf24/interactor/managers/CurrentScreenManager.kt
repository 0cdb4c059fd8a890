package de.pelroro.dlf24.interactor.managers

import de.pelroro.dlf24.entities.tracking.TrackingScreenType

import io.reactivex.Observable

/**
 * A manager providing the name of the current screen.
 */
interface CurrentScreenManager {

    /**
     * Observable which returns the current screen name.
     */
    val currentScreenObservable: Observable<String>

    /**
     * Update the current screen name.
     */
    fun setCurrentScreen(screen: TrackingScreenType)
}
