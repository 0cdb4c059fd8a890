/*
 * Checks each message-hiding condition through the formatter. A message that meets the condition
 * is replaced whole by "***", and any other message passes through unchanged. The five kinds cover
 * substring, exact text, a regex found anywhere, a regex matching the whole text, and an arbitrary
 * predicate over the message.
 */
package de.renvivex.logger.format.obfuscation

import android.util.Log
import de.renvivex.logger.LogMessage
import org.junit.Assert.assertEquals
import org.junit.Test

class ObfuscationConditionsTest {

    /**
     * Builds a formatter with just the given condition and formats one message, at DEBUG priority
     * unless another is passed.
     */
    private fun format(condition: ObfuscatingLogFormatter.LogObfuscationCondition, text: String, priority: Int = Log.DEBUG) =
        ObfuscatingLogFormatter(listOf(condition)).format(LogMessage(priority, text))

    @Test
    fun containSequenceHidesMessagesHoldingTheSequenceCaseSensitively() {
        val condition = ContainSequenceObfuscationCondition("token")
        assertEquals("***", format(condition, "new token=abc"))
        // The match is case-sensitive, so "TOKEN" does not meet the condition.
        assertEquals("new TOKEN=abc", format(condition, "new TOKEN=abc"))
    }

    @Test
    fun equalSequenceHidesOnlyTheWholeSequence() {
        val condition = EqualSequenceObfuscationCondition("secret")
        assertEquals("***", format(condition, "secret"))
        // A single extra character is enough to make the text no longer equal, so it passes
        // unchanged.
        assertEquals("secret!", format(condition, "secret!"))
    }

    @Test
    fun containPatternHidesMessagesWithAMatchAnywhere() {
        // Four digits anywhere in the text are enough to hide the whole message.
        val condition = ContainPatternObfuscationCondition("\\d{4}")
        assertEquals("***", format(condition, "pin 1234 set"))
        assertEquals("pin set", format(condition, "pin set"))
    }

    @Test
    fun matchPatternHidesOnlyMessagesMatchingAsAWhole() {
        val condition = MatchPatternObfuscationCondition("\\d{4}")
        assertEquals("***", format(condition, "1234"))
        // The same four-digit pattern fails here because the text has to match it as a whole.
        assertEquals("pin 1234", format(condition, "pin 1234"))
    }

    @Test
    fun predicateDecidesPerMessage() {
        // The predicate sees the whole message, priority included, so the same text is hidden at
        // INFO but kept at the default DEBUG.
        val condition = PredicateObfuscationCondition { it.priority == Log.INFO }
        assertEquals("***", format(condition, "registered", Log.INFO))
        assertEquals("registered", format(condition, "registered"))
    }
}
