package widgetactions

import android.content.Context
import android.os.Bundle
import androidx.glance.GlanceId
import de.quatetor.dlf24.MyAppWidgetReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Redraws the widget whose options (its size) changed; the layout fits any size, so the new
 * options themselves are not read.
 */
class OptionsChangedAction(
    private val receiver: MyAppWidgetReceiver,
    private val context: Context,
    private val appWidgetId: Int,
    private val options: Bundle?,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MyAppWidgetReceiver.launch(receiver, scope, context)
        receiver.renderer.update(context, GlanceId(appWidgetId))
    }
}
