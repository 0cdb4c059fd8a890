package tracing

import android.os.Trace

/**
 * Marks work operations as named sections of the system trace.
 */
class OperationTracer {
    fun trace(label: String, operation: Runnable) {
        Trace.beginSection(label)
        try {
            operation.run()
        } finally {
            Trace.endSection()
        }
    }
}
