package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

class ContainSequenceObfuscationCondition(
        private val sequence: CharSequence
) : ObfuscatingLogFormatter.LogObfuscationCondition {
    /**
     * Case-sensitive substring test; the sequence may appear anywhere in the message.
     */
    override fun shouldObfuscate(message: LogMessage): Boolean = sequence in message.message
}
