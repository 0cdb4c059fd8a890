package de.renvivex.logger.adapter

import android.content.Context
import android.util.Log
import de.renvivex.logger.LogMessage
import java.io.File
import java.util.Date

/**
 * Appends messages, one a line, to a log file in the app's files while logging is enabled.
 */
class PersistingLogAdapter private constructor(
    context: Context,
    private val isLoggingEnabled: Boolean
) : LogAdapter {

    companion object {
        const val FILE_NAME = "log.txt"
        // Letters of the android.util.Log levels VERBOSE (2) to ASSERT (7).
        private const val LEVELS = "VDIWEA"
    }

    private val file = File(context.filesDir, FILE_NAME)

    override fun log(message: LogMessage) {
        if (isLoggingEnabled) synchronized(this) {
            file.appendText("${Date()} ${LEVELS.getOrElse(message.priority - Log.VERBOSE) { '?' }} ${message.message}\n")
        }
    }

    class Builder(private val context: Context) {
        private var isLoggingEnabled = true

        fun setLoggingEnabled(isLoggingEnabled: Boolean): Builder = apply { this.isLoggingEnabled = isLoggingEnabled }

        fun build(): PersistingLogAdapter = PersistingLogAdapter(context, isLoggingEnabled)
    }
}
