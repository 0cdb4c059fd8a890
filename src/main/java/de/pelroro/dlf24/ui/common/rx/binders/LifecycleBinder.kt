package de.pelroro.dlf24.ui.common.rx.binders

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

// UiBinder für Komponenten, die mittels LifeCycleOwner verwaltet werden.
// Der Binder bindet LifecycleObserver und erbt von UiBinder
class LifecycleBinder(lifecycle: Lifecycle) : BaseUiBinder() {

    //Startet wenn ein Objekt von LifecycleBinder erstellt wird, einen LifecycleObserver
    init {
        //Ließt onStop und onStart event des LifecycleObservers ab. Ruft entsprechend unbind bzw. bind auf.
        lifecycle.addObserver(object : LifecycleObserver {
            // Stop and start mirror unbind and bind, so subscriptions exist only between ON_START
            // and ON_STOP and are rebuilt on every restart.
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                unbind()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                bind()
            }
        })

        //wenn das Element bereits gestartet ist, wird direkt gebunden.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            bind()
        }
    }

}
