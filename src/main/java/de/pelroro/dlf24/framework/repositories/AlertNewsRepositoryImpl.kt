/*
 * Requests alert news from the REST API held by the holder and turns the first alert of the
 * response into an AppResult, with the request running on the I/O scheduler.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AlertNewsItem
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.framework.repositories.utils.toErrorResult
import de.pelroro.dlf24.framework.repositories.utils.transformToAlertNewsItem
import de.pelroro.dlf24.interactor.repositories.AlertNewsRepository
import de.pelroro.dlf24.network.AlertsRestApiHolder
import de.pelroro.dlf24.network.alerts.models.AlertDataResponse
import io.reactivex.Single

class AlertNewsRepositoryImpl(private val alertsRestApiHolder: AlertsRestApiHolder, private val schedulers: RxSchedulers) :
		AlertNewsRepository {
	/**
	 * An empty data list makes first() throw, and onErrorReturn turns that, like any request
	 * failure, into an error with no value; if the API source emits nothing, the outer first()
	 * yields an UNKNOWN error.
	 */
	override fun getAlertNews(): Single<AppResult<AlertNewsItem>> =
			alertsRestApiHolder.alertRestApi.flatMapSingle { api ->
				api.getAlertNews().map { it.data.map { alertNewsResponse ->
						alertNewsResponse.transformToAlertNewsItem().toResult()
					}.first()
				}.onErrorReturn { it.toErrorResult(null) }
				.subscribeOn(schedulers.ioScheduler)
			}.first(AppResult.Error(null, "", ErrorType.UNKNOWN))
}
