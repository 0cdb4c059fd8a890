/*
 * Logger calls log once per message on each configured adapter.
 */
package de.renvivex.logger.adapter

import de.renvivex.logger.LogMessage

interface LogAdapter {
    fun log(message: LogMessage)
}
