/*
 * Lifecycle observer that keeps news fresh while its owner is started: on start it polls alert
 * news at once and then every REPEAT_PERIOD, and refreshes all news once. Stopping clears those
 * subscriptions, and a later base URL change forces a stop and restart. Results reach observers
 * through the other use cases' subjects, not through this class.
 */
package de.pelroro.dlf24.interactor.usecases

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import de.pelroro.dlf24.interactor.usecases.settings.GetBaseUrlUseCase

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

/**
 * Two minutes in milliseconds, as passed to interval below.
 */
private const val REPEAT_PERIOD = 120000L

class RefreshNewsUseCase(
        getBaseUrlUseCase: GetBaseUrlUseCase,
        private val getAllNewsUseCase: GetAllNewsUseCase,
        private val getAlertNewsUseCase: GetAlertNewsUseCase
) : LifecycleObserver {

    private val compositeDisposable = CompositeDisposable()

    private var baseUrlDisposable: Disposable? = null

    init {
        // refresh whenever the base url changes after the initial value
        baseUrlDisposable = getBaseUrlUseCase.invoke().skip(1).subscribe {
            forceRefresh()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        Observable
                .interval(0, REPEAT_PERIOD, TimeUnit.MILLISECONDS)
                .subscribe { getAlertNewsUseCase.refreshAlertNews().addTo(compositeDisposable) }
                .addTo(compositeDisposable)

        getAllNewsUseCase.refreshAllNews().addTo(compositeDisposable)
    }

    fun forceRefresh() {
        // clear and restart
        stop()
        start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        // Clear rather than dispose keeps the composite usable for the next start.
        compositeDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        // Only the base URL subscription lives past ON_STOP, so it ends here.
        baseUrlDisposable?.dispose()
    }
}
