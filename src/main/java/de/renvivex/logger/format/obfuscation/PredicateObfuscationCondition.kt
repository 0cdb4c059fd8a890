package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

class PredicateObfuscationCondition(private val predicate: (LogMessage) -> Boolean) : ObfuscatingLogFormatter.LogObfuscationCondition {
    /**
     * Any exception thrown by the predicate propagates to the caller unchanged.
     */
    override fun shouldObfuscate(message: LogMessage): Boolean = predicate(message)
}
