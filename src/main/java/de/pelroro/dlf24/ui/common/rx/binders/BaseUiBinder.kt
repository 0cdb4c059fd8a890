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
    //Ob die Komponente gerade angehängt bzw. gestartet ist
    private var isBound = false

    //Führt ausstehende Bindings aus, z.B. wenn die Komponente sichtbar wird.
    fun bind() {
        isBound = true
        executePendingBindings()
    }

    //Meldet alle Bindings ab und merkt das erneute Binden vor.
    fun unbind() {
        isBound = false
        pendingRebind = true
        disposables.clear()
    }

    /**
     * Unbinding first disposes the old runnable's subscriptions and marks a rebind pending. The
     * new runnable runs at once only while the component is bound; otherwise at its next bind().
     */
    override fun setBindRunnable(binder: UiBinder.() -> Unit) {
        val wasBound = isBound
        unbind()
        this.bindRunnable = binder
        if (wasBound) bind()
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
