/*
 * A suspend block run when widgets are deleted: it first calls the receiver's launch with the same
 * scope and context, then removes the stored item list of each deleted id, so an empty array
 * deletes nothing.
 */
package widgetactions

import android.content.Context
import de.quatetor.dlf24.MyAppWidgetReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import state.WidgetItemStore

/**
 * Forgets the stored items of the removed widgets.
 */
class DeletedAction(
    private val receiver: MyAppWidgetReceiver,
    private val context: Context,
    private val appWidgetIds: IntArray,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MyAppWidgetReceiver.launch(receiver, scope, context)
        appWidgetIds.forEach { WidgetItemStore.delete(context, it) }
    }
}
