package executors

import androidx.work.impl.utils.SerialExecutor
import java.util.concurrent.Executor

/**
 * WorkManager's serial background executor: its tasks run one after another, in the order given.
 */
class SerialWorkExecutor(executor: SerialExecutor) : Executor by executor
