package widgetactions

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.quatetor.dlf24.MyAppWidgetReceiver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import state.WidgetItemStore

/**
 * A click on an item of widget [appWidgetId]: [actionKey] is the item's index among the widget's
 * stored items; its link opens in the browser.
 */
class TriggerLambdaAction(
    private val receiver: MyAppWidgetReceiver,
    private val context: Context,
    private val appWidgetId: Int,
    private val actionKey: String,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MyAppWidgetReceiver.launch(receiver, scope, context)
        val item = WidgetItemStore.load(context, appWidgetId).items[actionKey.toInt()]
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
