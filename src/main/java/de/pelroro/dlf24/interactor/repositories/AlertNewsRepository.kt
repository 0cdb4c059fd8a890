package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.AlertNewsItem
import de.pelroro.dlf24.entities.AppResult

import io.reactivex.Single

/**
 * Failures arrive as AppResult.Error values, not as Single errors.
 */
interface AlertNewsRepository {

    /**
     * Get a single alert news item. The app result might also be an error, depicting that something went wrong.
     */
    fun getAlertNews(): Single<AppResult<AlertNewsItem>>
}
