/*
 * Configures the logger with a logcat adapter and a file adapter, both enabled, and logs a debug
 * line and an info line. Each line must reach logcat under the tag "Logger" at its priority, and
 * it must be appended to the log file ending in its level letter and message.
 */
package de.renvivex.logger

import android.util.Log
import de.renvivex.logger.adapter.AndroidLogAdapter
import de.renvivex.logger.adapter.PersistingLogAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * Koin's global context outlives a test, so it is stopped after each one.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun enabledAdaptersWriteToLogcatAndAppendToTheLogFile() {
        val app = RuntimeEnvironment.getApplication()
        Logger.usePrinterConfig(
            PrinterConfig.Builder()
                .addAdapter(AndroidLogAdapter.Builder().setLoggingEnabled(true).build())
                .addAdapter(PersistingLogAdapter.Builder(app).setLoggingEnabled(true).build())
                .build()
        )
        // Clears anything logged while configuring, so only the two test messages are compared.
        ShadowLog.clear()

        Logger.d("first")
        Logger.i("second")

        assertEquals(listOf(Log.DEBUG to "first", Log.INFO to "second"),
            ShadowLog.getLogsForTag("Logger").map { it.type to it.msg })
        val lines = File(app.filesDir, PersistingLogAdapter.FILE_NAME).readLines()
        assertEquals(2, lines.size)
        // Only the line endings are checked; whatever each line carries before the level letter is
        // left unchecked.
        assertTrue(lines[0].endsWith(" D first") && lines[1].endsWith(" I second"))
    }
}
