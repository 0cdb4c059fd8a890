/*
 * Fetches the whole legal feed, caches each entry in shared preferences under its type and returns
 * the entry of the requested type. If the feed lacks that type or the request fails, the result is
 * an error carrying the cached entry for the type, or null if none was stored. The whole chain,
 * cache writes included, runs on the I/O scheduler.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.LegalInfoItem
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.framework.repositories.utils.toErrorResult
import de.pelroro.dlf24.framework.repositories.utils.transformToLegalInfoItem
import de.pelroro.dlf24.framework.repositories.utils.transformToLegalInfoItemPrefs
import de.pelroro.dlf24.framework.repositories.utils.transformToLegalInfoItemPrefsType
import de.pelroro.dlf24.interactor.repositories.LegalRepository
import de.pelroro.dlf24.network.LegalRestApiHolder
import de.pelroro.dlf24.network.legal.models.LegalInfoDataResponse
import de.pelroro.dlf24.preferences.LegalSharedPrefs
import io.reactivex.Single

class LegalRepositoryImpl(private val legalRestApiHolder: LegalRestApiHolder,
                          private val legalSharedPrefs: LegalSharedPrefs,
                          private val schedulers: RxSchedulers) : LegalRepository {
	/**
	 * A feed without the requested type gives an error with the message "no such element" instead
	 * of a failed Single.
	 */
	override fun getLegalInfo(type: LegalInfoItem.Type): Single<AppResult<LegalInfoItem>> =
			fetchAllLegalData().map {
				it.firstOrNull { legalInfoItem -> type == legalInfoItem.type }?.toResult()
						?: AppResult.Error(getOfflineLegalInfo(type), "no such element", ErrorType.UNKNOWN)
			}
					.onErrorReturn { it.toErrorResult(getOfflineLegalInfo(type)) }
					.subscribeOn(schedulers.ioScheduler)

	/**
	 * first(emptyList()) yields an empty list if the API source completes without emitting, which
	 * getLegalInfo then reports as a missing element.
	 */
	private fun fetchAllLegalData(): Single<List<LegalInfoItem>> =
			legalRestApiHolder.legalRestApi.flatMapSingle { legalApi -> legalApi.getLegalFeed() }
					.map { legalFetchResponse ->
						legalFetchResponse.data.map { legalInfoFetch ->
							val legalInfo = legalInfoFetch.transformToLegalInfoItem()
							// every fetched item is cached in the shared prefs as offline fallback
							legalSharedPrefs.setLegalInfo(legalInfo.type.transformToLegalInfoItemPrefsType(),
									legalInfo.transformToLegalInfoItemPrefs())
							// The label targets the innermost map lambda, the one over data, so
							// the converted item becomes the list element.
							return@map legalInfo
						}
					}.first(emptyList())

	private fun getOfflineLegalInfo(type: LegalInfoItem.Type): LegalInfoItem? =
			legalSharedPrefs.getLegalInfo(type.transformToLegalInfoItemPrefsType())
					?.transformToLegalInfoItem(type)
}
