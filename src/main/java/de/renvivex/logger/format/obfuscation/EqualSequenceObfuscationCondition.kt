package de.renvivex.logger.format.obfuscation

import de.renvivex.logger.LogMessage

class EqualSequenceObfuscationCondition(
        private val sequence: CharSequence
) : ObfuscatingLogFormatter.LogObfuscationCondition {
    override fun shouldObfuscate(message: LogMessage): Boolean = message.message.contentEquals(sequence)
}
