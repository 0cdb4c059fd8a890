package de.pelroro.dlf24.interactor.managers

/**
 * Manages the behavior of tracking if an external link has been clicked.
 */
interface ExternalLinkManager {

    /**
     * Initializes the manager. Should be done only once.
     */
    fun init()

    /**
     * Indicates that the user clicked on an external link and therefore, left the app.
     */
    fun clickedOnLink(url: String)
}
