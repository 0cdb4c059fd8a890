package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

import java.util.regex.Pattern

class MatchPatternObfuscationCondition (
        private val regex: String
) : ObfuscatingLogFormatter.LogObfuscationCondition {
    /**
     * The pattern is compiled anew on every call.
     */
    override fun shouldObfuscate(message: LogMessage): Boolean = message.message.matches(Pattern.compile(regex))

    private fun String.matches(pattern: Pattern): Boolean = pattern.matcher(this).matches()
}
