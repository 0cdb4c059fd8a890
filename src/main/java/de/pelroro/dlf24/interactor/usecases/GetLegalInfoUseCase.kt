/*
 * Use case callable as a function that forwards a legal info type to the legal repository and
 * returns its Single, errors wrapped in AppResult.
 */
package de.pelroro.dlf24.interactor.usecases

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.interactor.repositories.LegalRepository

import io.reactivex.Single

class GetLegalInfoUseCase(private val legalRepository: LegalRepository) {

    operator fun invoke(type: LegalInfoItem.Type): Single<AppResult<LegalInfoItem>> {
        return legalRepository.getLegalInfo(type)
    }

}
