package de.pelroro.dlf24.ui.common.rx.binders

import io.reactivex.disposables.CompositeDisposable

//Abstract Subclass für Bindings, die an Android-UI-Komponenten gebunden sind. Stellt sicher, dass alle Bindings zuverlässig an- und abgemeldet werden.
//Subclass erben von UiBinder
abstract class BaseUiBinder : UiBinder {

    //Runnable, um Bindings zu setzen
    private var bindRunnable: (UiBinder.() -> Unit)? = null
    //Sammelt die Disposables der aktuell gesetzten Bindings
    override var disposables = CompositeDisposable()
    //Ob das ausführen des Binding-Runnables noch aussteht
    private var pendingRebind = true

    //Führt ausstehende Bindings aus, z.B. wenn die Komponente sichtbar wird.
    fun bind() {
        executePendingBindings()
    }

    //Meldet alle Bindings ab und merkt das erneute Binden vor.
    fun unbind() {
        pendingRebind = true
        disposables.clear()
    }

    /**
     * Unbinding first disposes the old runnable's subscriptions and marks a rebind pending, so
     * bind() always runs the new runnable once.
     */
    override fun setBindRunnable(binder: UiBinder.() -> Unit) {
        unbind()
        this.bindRunnable = binder
        bind()
    }

    //Führt binding Runnable aus
    private fun executePendingBindings() {
        // Cleared only after invoke, so repeated bind() calls without unbind() never subscribe
        // twice.
        if (pendingRebind) {
            bindRunnable?.invoke(this)
            pendingRebind = false
        }
    }

}
