/*
 * A suspend block for a widget update: after the receiver's launch call, each id is wrapped in a
 * GlanceId and redrawn by the receiver's renderer from whatever WidgetItemStore holds, so a widget
 * with no stored items shows its empty text.
 */
package widgetactions

import android.content.Context
import androidx.glance.GlanceId
import de.quatetor.dlf24.MyAppWidgetReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Redraws each of [appWidgetIds] from its stored items.
 */
class UpdateAction(
    private val receiver: MyAppWidgetReceiver,
    private val context: Context,
    private val appWidgetIds: IntArray,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MyAppWidgetReceiver.launch(receiver, scope, context)
        appWidgetIds.forEach { receiver.renderer.update(context, GlanceId(it)) }
    }
}
