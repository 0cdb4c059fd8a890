package receivers

import android.content.BroadcastReceiver
import coroutines.Coroutines
import kotlinx.coroutines.CoroutineScope

object ReceiverCoroutines {
    /**
     * Runs [action] in [scope] inside the receiver's goAsync(); the broadcast is finished once the
     * action and all it launched are done, or have failed.
     */
    @JvmStatic
    fun goAsync(receiver: BroadcastReceiver, scope: CoroutineScope, action: suspend (CoroutineScope) -> Unit) {
        val pendingResult = receiver.goAsync()
        Coroutines.launch(scope, null, null, action, 3).invokeOnCompletion { pendingResult.finish() }
    }
}
