/*
 * Wraps two network API holders as a player info repository: one call fetches the latest news info
 * once, and the other polls stream info on a fixed period and republishes it through a subject.
 * Both turn responses and failures into AppResult values, so errors arrive as Error results rather
 * than as stream errors. All polling subscriptions go into one shared CompositeDisposable, which
 * stopReceivingStreamInfo clears to end every poll started so far.
 */
package de.pelroro.dlf24.framework.repositories

import de.pelroro.dlf24.RxSchedulers
import de.pelroro.dlf24.entities.AppResult
import de.pelroro.dlf24.entities.ErrorType
import de.pelroro.dlf24.entities.LatestNewsInfoItem
import de.pelroro.dlf24.entities.toResult
import de.pelroro.dlf24.framework.repositories.utils.toErrorResult
import de.pelroro.dlf24.framework.repositories.utils.transformToLatestNewsInfoItem
import de.pelroro.dlf24.interactor.repositories.PlayerInfoRepository
import de.pelroro.dlf24.network.PlayerNewsInfoApiHolder
import de.pelroro.dlf24.network.PlayerStreamInfoApiHolder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Poll period in milliseconds for getStreamInfo; with a zero initial delay, ticks fire at 0 s, 10
 * s, 20 s and so on.
 */
private const val REPEAT_PERIOD = 10000L

class PlayerInfoRepositoryImpl(
    private val playerNewsInfoRestApiHolder: PlayerNewsInfoApiHolder,
    private val playerStreamInfoRestApiHolder: PlayerStreamInfoApiHolder,
    private val schedulers: RxSchedulers
) : PlayerInfoRepository {

    /**
     * Holds the interval subscription and every per-tick request subscription; clear leaves it
     * usable, so a later getStreamInfo call can start polling again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun getLatestNewsInfo(url: String): Single<AppResult<LatestNewsInfoItem>> {
        return playerNewsInfoRestApiHolder
            .playerNewsInfoRestApi.flatMapSingle {
                it.getLatestNewsInfo(
                    url,
                    System.currentTimeMillis()
                ).map {
                    it.transformToLatestNewsInfoItem().toResult()
                }.onErrorReturn {
                    it.toErrorResult(null)
                }.subscribeOn(schedulers.ioScheduler)
            }.first(AppResult.Error(null, "", ErrorType.UNKNOWN))
    }

    override fun getStreamInfo(url: String): Observable<AppResult<String>> {
        val subject = PublishSubject.create<AppResult<String>>()

        // Last successful value, shared across all ticks, so an unchanged stream info is not
        // emitted again; error results skip this check and leave it as it was.
        var oldInfo = ""
        Observable.interval(0L, REPEAT_PERIOD, TimeUnit.MILLISECONDS)
            .subscribe {
                playerStreamInfoRestApiHolder
                    .playerStreamInfoRestApi
                    .flatMap {
                        it.getStreamInfo(
                            url,
                            System.currentTimeMillis()
                        )
                    }
                    .map { it.toResult() }
                    .onErrorReturn {
                        it.toErrorResult(null)
                    }.subscribeOn(schedulers.ioScheduler).subscribe {
                        if (it is AppResult.Success) {
                            if (oldInfo != it.value) {
                                subject.onNext(it)
                            }
                            oldInfo = it.value
                        } else if (it is AppResult.Error) {
                            subject.onNext(it)
                        }

                    }.addTo(compositeDisposable)
            }.addTo(compositeDisposable)
        return subject.subscribeOn(schedulers.ioScheduler)
    }

    override fun stopReceivingStreamInfo() {
        compositeDisposable.clear()
    }
}
