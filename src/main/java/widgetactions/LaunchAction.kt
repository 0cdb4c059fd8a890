package widgetactions

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import de.quatetor.dlf24.MyAppWidgetReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Tells the widget manager that [receiver] shows the widget, so the worker finds its placed ids.
 */
class LaunchAction(
    private val context: Context,
    private val receiver: MyAppWidgetReceiver,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GlanceAppWidgetManager(context).updateReceiver(receiver, receiver.renderer)
    }
}
