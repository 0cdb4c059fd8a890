package androidx.lifecycle

import io.reactivex.disposables.CompositeDisposable
import java.io.Closeable

private const val DISPOSABLES_KEY = "de.pelroro.dlf24.CompositeDisposable"

private class CloseableCompositeDisposable : Closeable {
    val disposables = CompositeDisposable()
    override fun close() = disposables.dispose()
}

/**
 * One CompositeDisposable per ViewModel, disposed when the ViewModel is cleared. It lives in this
 * package to reach ViewModel's package-private tag methods, which close tagged Closeables in clear().
 */
val ViewModel.compositeDisposable: CompositeDisposable
    get() = getTag<CloseableCompositeDisposable>(DISPOSABLES_KEY)?.disposables
        ?: setTagIfAbsent(DISPOSABLES_KEY, CloseableCompositeDisposable()).disposables
