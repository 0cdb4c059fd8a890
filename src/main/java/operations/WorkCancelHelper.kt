package operations

import executors.SerialWorkExecutor
import tracing.OperationTracer

object WorkCancelHelper {
    /**
     * Runs [cancel] on WorkManager's serial executor, traced under [label].
     */
    @JvmStatic
    fun cancelWorkByTag(tracer: OperationTracer, label: String, executor: SerialWorkExecutor, cancel: Runnable) {
        executor.execute { tracer.trace(label, cancel) }
    }
}
