package de.pelroro.dlf24.presentation.common.controls

import de.pelroro.dlf24.entities.Action
import de.pelroro.dlf24.entities.State

class CheckControl(initialChecked: Boolean) {
    val checked: State<Boolean> = State(initialChecked)
    /**
     * Requested values; checked only takes one that differs from its current value, so subscribers
     * never see repeats.
     */
    val checkedChanges: Action<Boolean> = Action()

    init {
        // forward only values that differ from the current state
        checkedChanges
            .relay
            .filter { it != checked.value }
            .subscribe(checked.relay)
    }
}
