package coroutines

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logging.LogTag

object AppScopes {
    /**
     * Runs off the main thread; a failing coroutine is logged and leaves the others running.
     */
    @JvmField
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default +
            CoroutineExceptionHandler { _, e -> Log.e(LogTag.of(AppScopes), e.stackTraceToString()) })
}
