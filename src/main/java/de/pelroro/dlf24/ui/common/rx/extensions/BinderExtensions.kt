/*
 * Extensions on UiBinder that observe an Observable on a scheduler built from the main looper's
 * Handler, subscribe the consumer and hand the subscription to untilUnbind. The Action, State and
 * Command overloads only pick the wrapper's relay and route to one of the two core bind overloads.
 */
package de.pelroro.dlf24.ui.common.rx.extensions

import android.os.Handler
import android.os.Looper

import de.pelroro.dlf24.entities.Action
import de.pelroro.dlf24.entities.Command
import de.pelroro.dlf24.entities.State
import de.pelroro.dlf24.ui.common.rx.binders.UiBinder

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.FastPathHandlerScheduler
import io.reactivex.functions.Consumer

/**
 * One scheduler instance shared by every UiBinder, created once when this file's top-level class
 * is loaded.
 */
private val fastPathHandlerScheduler: Scheduler = FastPathHandlerScheduler(Handler(Looper.getMainLooper()))

val UiBinder.mainThreadScheduler: Scheduler
    get() = fastPathHandlerScheduler

fun <T> UiBinder.bind(observable: Observable<T>, consumer: Consumer<in T>) {
    observable
        .observeOn(mainThreadScheduler)
        .subscribe(consumer)
        .untilUnbind()
}

fun <T> UiBinder.bind(observable: Observable<T>, consumer: (value: T) -> Unit) {
    observable
        .observeOn(mainThreadScheduler)
        .subscribe(consumer)
        .untilUnbind()
}

/**
 * Here the relay is the receiver fed by the observable, while the State and Command overloads use
 * the relay as the source.
 */
fun <T : Any> UiBinder.bind(observable: Observable<T>, action: Action<T>) {
    bind(observable, action.relay)
}

fun <T : Any> UiBinder.bind(state: State<T>, consumer: Consumer<in T>) {
    bind(state.relay, consumer)
}

fun <T : Any> UiBinder.bind(state: State<T>, consumer: (value: T) -> Unit) {
    bind(state.relay, consumer)
}

fun <T : Any> UiBinder.bind(command: Command<T>, consumer: Consumer<in T>) {
    bind(command.relay, consumer)
}

fun <T : Any> UiBinder.bind(command: Command<T>, consumer: (value: T) -> Unit) {
    bind(command.relay, consumer)
}
