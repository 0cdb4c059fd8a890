package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

class ContainPatternObfuscationCondition (
        private val regex: String
) : ObfuscatingLogFormatter.LogObfuscationCondition {

    /**
     * The regex string is compiled on every call, so an invalid pattern throws only here.
     */
    override fun shouldObfuscate(message: LogMessage): Boolean = message.message.containsPattern(regex.toRegex())

    private fun String.containsPattern(regex: Regex): Boolean = regex.containsMatchIn(this)
}
