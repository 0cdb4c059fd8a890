package de.pelroro.dlf24.presentation.common.controls

import com.jakewharton.rxrelay2.PublishRelay
import de.pelroro.dlf24.entities.State
import io.reactivex.Observable

/**
 * Shows a dialog with Data from the view model and hands the user's Result back to it. The view
 * binds to displayed; a state that is still Displayed when the view binds shows the dialog then.
 */
class DialogControl<Data, Result : Any> {
    val displayed: State<DisplayState<Data>> = State(DisplayState.NotDisplayed)

    private val results = PublishRelay.create<Result>()

    fun show(data: Data) = displayed.set(DisplayState.Displayed(data))

    /**
     * Shows the dialog and gives the next result sent for it, or nothing if it is dismissed first.
     */
    fun showForResult(data: Data): Observable<Result> {
        show(data)
        return results.takeUntil(displayed.relay.filter { it == DisplayState.NotDisplayed }).take(1)
    }

    fun sendResult(result: Result) = results.accept(result)

    fun dismiss() = displayed.set(DisplayState.NotDisplayed)

    sealed class DisplayState<out T> {
        data class Displayed<out T>(val data: T) : DisplayState<T>()
        object NotDisplayed : DisplayState<Nothing>()
    }
}
