/*
 * Contract for fetching the app configuration as a result that may be an error.
 */
package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ConfigItem

import io.reactivex.Single

interface ConfigsRepository {

    fun getConfig(): Single<AppResult<ConfigItem>>
}
