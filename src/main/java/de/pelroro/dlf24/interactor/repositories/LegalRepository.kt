package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LegalInfoItem

import io.reactivex.Single

/**
 * Each call fetches one legal text, chosen by its type.
 */
interface LegalRepository {

    /**
     * Get a specific type of legal info.
     */
    fun getLegalInfo(type: LegalInfoItem.Type): Single<AppResult<LegalInfoItem>>
}
