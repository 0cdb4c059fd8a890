package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

/**
 * Replaces the text of a message that any of its conditions asks to hide.
 */
class ObfuscatingLogFormatter(private val conditions: List<LogObfuscationCondition>) {

    companion object {
        const val OBFUSCATED = "***"
    }

    interface LogObfuscationCondition {
        fun shouldObfuscate(message: LogMessage): Boolean
    }

    fun format(message: LogMessage): String =
        if (conditions.any { it.shouldObfuscate(message) }) OBFUSCATED else message.message
}
