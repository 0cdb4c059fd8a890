@file:JvmName("DialogControlBindersKt")

package de.pelroro.dlf24.ui.common.rx.binders.controls

import android.app.Dialog
import de.pelroro.dlf24.presentation.common.controls.DialogControl
import de.pelroro.dlf24.ui.common.rx.binders.UiBinder
import de.pelroro.dlf24.ui.common.rx.extensions.mainThreadScheduler

//Diese Fkt bindet einen Dialog an ein DialogControl
fun <Data, Result : Any> UiBinder.bindDialog(dialogControl: DialogControl<Data, Result>, dialogCreator: (Data, DialogControl<Data, Result>) -> Dialog) {
    //Aktuell angezeigter Dialog, null wenn keiner angezeigt wird
    var dialog: Dialog? = null

    //Methode um den Dialog zu beenden
    val closeDialog: () -> Unit = {
        dialog?.setOnDismissListener(null) //Entfernt den Dismiss-Listener
        dialog?.dismiss() //killt den Dialog
        dialog = null
    }

    //Subscriber auf den Anzeigezustand des Dialogs. Erstellt und zeigt den Dialog, wenn displayed getriggert wird.
    dialogControl.displayed.relay.observeOn(mainThreadScheduler) //Wartet bis displayed getriggert wird
        .doFinally {
            // doFinally also runs on dispose, so unbinding dismisses an open dialog instead of
            // leaving it shown after the subscription ends.
            closeDialog() //Um sicherzugehen dass das Dialog auch wieder geschlossen wird.
        }
        .subscribe { state ->
            if (state is DialogControl.DisplayState.Displayed<Data>) { //Prüft, ob der Dialog angezeigt werden soll
                dialog = dialogCreator(state.data, dialogControl)
                dialog?.show()
            } else if (state == DialogControl.DisplayState.NotDisplayed) {
                // Only NotDisplayed closes the dialog and clears the reference; any other state
                // leaves the current dialog unchanged.
                closeDialog()
            }
        }
        .untilUnbind()
}
