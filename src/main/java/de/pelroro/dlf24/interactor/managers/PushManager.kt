package de.pelroro.dlf24.interactor.managers

/**
 * Only declares setup for push delivery. Implementations decide when it runs.
 */
interface PushManager {

    /**
     * Initialize everything which is required to use a push service.
     */
    fun init()
}
