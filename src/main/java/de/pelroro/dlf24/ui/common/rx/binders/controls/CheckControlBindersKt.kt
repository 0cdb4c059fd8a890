@file:JvmName("CheckControlBindersKt")

package de.pelroro.dlf24.ui.common.rx.binders.controls

import android.widget.CompoundButton
import com.jakewharton.rxbinding3.widget.checkedChanges
import de.pelroro.dlf24.presentation.common.controls.CheckControl
import de.pelroro.dlf24.ui.common.rx.binders.UiBinder
import de.pelroro.dlf24.ui.common.rx.binders.setBindings
import de.pelroro.dlf24.ui.common.rx.extensions.mainThreadScheduler

//Bindet ein CheckControl an einen CompoundButton
fun UiBinder.bind(checkControl: CheckControl, compoundButton: CompoundButton) {

    //Boolean ob das Element gerade verändert wird
    var editing = false
    //Setzt das CompoundButton auf nicht saveable bezüglich der Daten im CompoundButton
    compoundButton.isSaveEnabled = false

    //Setzt bindings auf das CompoundButton
    compoundButton.setBindings {
        //subscribe auf das checkControl change und überträgt den Wert auf das CompoundButton.
        checkControl.checked.relay.observeOn(mainThreadScheduler)
            .subscribe { editable ->
                editing = true
                // editing is true only while isChecked is set; the checkedChanges event this fires
                // is dropped by the filter, so a value coming from checkControl is never sent back
                // into checkedChanges.relay.
                compoundButton.isChecked = editable
                // Reset so later user toggles pass the filter again.
                editing = false
            }
            .untilUnbind()

        //subscribed auf Änderungen im CompoundButton und führt diese auch im  checkControl aus
        compoundButton.checkedChanges()
            .skipInitialValue() //Übepringt den initialen Wert (wenn das CompoundButton gesetzt wird)
            .filter { !editing } //Filter, damit vom checkControl selbst gesetzte Werte nicht zurückgemeldet werden
            .subscribe(checkControl.checkedChanges.relay)
            .untilUnbind()
    }
}
