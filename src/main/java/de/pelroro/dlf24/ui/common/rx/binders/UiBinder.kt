/*
 * untilUnbind adds a Disposable to disposables; lambdas passed to setBindRunnable get UiBinder as
 * receiver, so they can call it.
 */
package de.pelroro.dlf24.ui.common.rx.binders

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface UiBinder {
    val disposables: CompositeDisposable

    fun setBindRunnable(binder: UiBinder.() -> Unit)

    fun Disposable.untilUnbind() {
        disposables.add(this)
    }
}
