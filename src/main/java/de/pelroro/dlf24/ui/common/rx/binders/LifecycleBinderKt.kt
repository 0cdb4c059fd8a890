@file:JvmName("LifecycleBinderKt")

package de.pelroro.dlf24.ui.common.rx.binders

import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

//Kotlin Extension function, damit man in Kotlin direkt die Bindings an einen LifeCycleOwner (z.B. Fragment, Activity) setzen kann.
fun LifecycleOwner.setBindings(bindRunnable: UiBinder.() -> Unit) {
    //Es wird geprüft ob ein UiBinder für den LifecycleOwner schon exisitert
    //Wenn nicht wird ein neuer UiBinder an den LifecycleOwner gebunden und die Referenz dazugespeichert
    val binder = uiBinders[this]?.get()
        ?: LifecycleBinder(this.lifecycle).also {
            // Reusing the stored binder avoids a second lifecycle observer for the same owner; a
            // new one is made only when none is stored or it was collected.
            uiBinders[this] = WeakReference(it)
        }

    //Setzt die gewünsten Bindings
    binder.setBindRunnable(bindRunnable)
}
