package operations

import androidx.work.impl.utils.SerialExecutor
import tracing.OperationTracer

object WorkCancelHelper {
    /**
     * Runs [cancel] on WorkManager's serial executor, traced under [label].
     */
    @JvmStatic
    fun cancelWorkByTag(tracer: OperationTracer, label: String, executor: SerialExecutor, cancel: Runnable) {
        executor.execute { tracer.trace(label, cancel) }
    }
}
