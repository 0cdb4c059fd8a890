package runnables

import androidx.work.impl.utils.CancelWorkRunnable
import de.quatetor.dlf24.WidgetUpdateWorker
import workmanager.WorkManagerImpl

/**
 * A WorkManager operation, run where it is executed: [action] 12 cancels the widget's update work.
 */
class ActionRunnable(private val action: Int, private val workManager: WorkManagerImpl) : Runnable {
    override fun run() = when (action) {
        12 -> CancelWorkRunnable.forTag(WidgetUpdateWorker.TAG, workManager.workManager).run()
        else -> throw IllegalArgumentException("Unknown action $action")
    }
}
