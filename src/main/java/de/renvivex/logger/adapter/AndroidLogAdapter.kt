/*
 * The private constructor means instances come only from Builder, which starts enabled; when
 * disabled, log drops every message.
 */
package de.renvivex.logger.adapter

import android.util.Log
import de.renvivex.logger.LogMessage

/**
 * Writes messages to android.util.Log while logging is enabled.
 */
class AndroidLogAdapter private constructor(private val isLoggingEnabled: Boolean) : LogAdapter {

    companion object {
        /**
         * Every message is written under this one tag, whatever its priority.
         */
        private const val TAG = "Logger"
    }

    override fun log(message: LogMessage) {
        if (isLoggingEnabled) Log.println(message.priority, TAG, message.message)
    }

    class Builder {
        private var isLoggingEnabled = true

        fun setLoggingEnabled(isLoggingEnabled: Boolean): Builder = apply { this.isLoggingEnabled = isLoggingEnabled }

        fun build(): AndroidLogAdapter = AndroidLogAdapter(isLoggingEnabled)
    }
}
