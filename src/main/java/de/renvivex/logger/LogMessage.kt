package de.renvivex.logger

/**
 * One message handed to the adapters; priority is an android.util.Log level.
 */
data class LogMessage(val priority: Int, val message: String)
