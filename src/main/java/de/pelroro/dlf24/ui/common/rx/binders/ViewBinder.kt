package de.pelroro.dlf24.ui.common.rx.binders

import android.view.View

//UiBinder für elementare Android-Komponenten (extension von View)
// Der Binder bindet einen OnStateChangeListener an View und erbt von UiBinder
class ViewBinder(view: View) : BaseUiBinder() {

    //Startet wenn ein Objekt von ViewBinder erstellt wird, einen OnStateChangeListener
    init {
        //Ließt onViewDetachedFromWindow und onViewAttachedToWindow event des OnAttachStateChangeListeners ab. Ruft entsprechend unbind bzw. bind auf.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Detach and attach mirror unbind and bind, so a view that is detached and later
            // reattached resubscribes through the pending rebind.
            override fun onViewDetachedFromWindow(v: View) {
                unbind()
            }

            override fun onViewAttachedToWindow(v: View) {
                bind()
            }
        })

        //wenn das View bereits angehängt ist, wird es direkt gebunden. Sonst passiert das Binding beim nächsten attachedToWindow
        if (view.isAttachedToWindow) {
            bind()
        }
    }
}
