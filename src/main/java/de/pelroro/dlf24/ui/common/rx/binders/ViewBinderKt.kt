@file:JvmName("ViewBinderKt")

package de.pelroro.dlf24.ui.common.rx.binders

import android.view.View
import java.lang.ref.WeakReference

//Kotlin Extension function, damit man in Kotlin direkt die Bindings an ein View setzen kann
fun View.setBindings(bindRunnable: UiBinder.() -> Unit) {
    //Es wird geprüft ob ein UiBinder für das View schon exisitert
    //Wenn nicht wird ein neuer UiBinder an das View gebunden und die Referenz dazugespeichert
    val binder = uiBinders[this]?.get()
        ?: ViewBinder(this).also {
            // One binder per view, so repeated calls swap the runnable instead of adding more
            // attach listeners.
            uiBinders[this] = WeakReference(it)
        }

    //Setzt die gewünsten Bindings
    binder.setBindRunnable(bindRunnable)
}
