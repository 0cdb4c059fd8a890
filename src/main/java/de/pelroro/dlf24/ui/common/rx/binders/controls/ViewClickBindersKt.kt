@file:JvmName("ViewClickBindersKt")

package de.pelroro.dlf24.ui.common.rx.binders.controls

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import de.pelroro.dlf24.entities.Action
import de.pelroro.dlf24.ui.common.rx.binders.UiBinder
import de.pelroro.dlf24.ui.common.rx.binders.setBindings

//Leitet Klicks auf das View an die clickAction weiter
fun UiBinder.bindClick(clickAction: Action<Unit>, view: View) {
    // Subscriptions belong to the view's own binder, so clicks are forwarded only while the view
    // is attached.
    view.setBindings {
        view.clicks().subscribe(clickAction.relay).untilUnbind()
    }
}

//Leitet Klicks auf das View mit dem übergebenen Wert an die clickAction weiter
fun <T : Any> UiBinder.bindClick(clickAction: Action<T>, view: View, value: T) {
    view.setBindings {
        // Every click emits the same value, fixed when binding.
        view.clicks().map { value }.subscribe(clickAction.relay).untilUnbind()
    }
}
