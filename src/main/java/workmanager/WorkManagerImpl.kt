package workmanager

import android.content.Context
import androidx.work.impl.utils.SerialExecutor
import tracing.OperationTracer

/**
 * The app's WorkManager (work-runtime's instance), with the tracer and the serial executor its
 * operations run on.
 */
class WorkManagerImpl private constructor(@JvmField val workManager: androidx.work.impl.WorkManagerImpl) {
    @JvmField
    val configuration = Configuration(OperationTracer())

    @JvmField
    val workTaskExecutor = TaskExecutor(workManager.workTaskExecutor.backgroundExecutor)

    class Configuration(@JvmField val tracer: OperationTracer)

    class TaskExecutor(@JvmField val serialTaskExecutor: SerialExecutor)

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = WorkManagerImpl(androidx.work.impl.WorkManagerImpl.getInstance(context))
    }
}
