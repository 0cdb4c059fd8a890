package coroutines

import android.util.Log
import common.StackTraces
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.LogTag

object AppScopes {
    /**
     * Runs off the main thread; a failing coroutine is logged and leaves the others running.
     */
    @JvmField
    val appScope = AppScope(SupervisorJob() + Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> Log.e(LogTag.of(AppScopes), StackTraces.describe(e)) })
}
