/*
 * Schedules work on a Handler, but runs zero-delay tasks inline when the caller is already on that
 * handler's Looper thread. All other tasks go to a worker of the wrapped scheduler, whose disposed
 * state each outer worker reports and forwards.
 */
package io.reactivex.android.schedulers

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.TimeUnit

/**
 * A variant of HandlerScheduler whose workers run zero-delay work immediately
 * when they are called on the handler's Looper thread, instead of posting it.
 */
class FastPathHandlerScheduler(private val handler: Handler) : Scheduler() {

    private val actual = HandlerScheduler(handler, false)

    override fun createWorker(): HandlerWorker = HandlerWorker(actual.createWorker(), handler)

    class HandlerWorker(
            private val actual: Scheduler.Worker,
            private val handler: Handler) : Worker() {

        override fun isDisposed(): Boolean = actual.isDisposed

        override fun schedule(run: Runnable,
                    delay: Long,
                    unit: TimeUnit): Disposable =
            when {
                isDisposed -> Disposables.disposed()
                // Looper.myLooper() is null on threads without a Looper, so those calls never
                // match and fall through to posting.
                delay == 0L && Looper.myLooper() == handler.looper -> {
                    // The runnable goes through the RxJavaPlugins schedule hook before running
                    // synchronously.
                    RxJavaPlugins.onSchedule(run).run()
                    // The task has already finished, so an already-disposed handle is returned.
                    Disposables.disposed()
                }
                else -> actual.schedule(run, delay, unit)
            }

        override fun dispose() = actual.dispose()
    }
}
