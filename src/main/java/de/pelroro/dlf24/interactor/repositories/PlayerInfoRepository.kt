/*
 * Contract for player-related data: getStreamInfo gives an Observable of results for a URL, while
 * getLatestNewsInfo gives one result, either possibly an error.
 */
package de.pelroro.dlf24.interactor.repositories

import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.LatestNewsInfoItem

import io.reactivex.Observable
import io.reactivex.Single

interface PlayerInfoRepository {

    /**
     * Receive stream info for the given URL.
     */
    fun getStreamInfo(url: String): Observable<AppResult<String>>

    fun stopReceivingStreamInfo()

    fun getLatestNewsInfo(url: String): Single<AppResult<LatestNewsInfoItem>>
}
