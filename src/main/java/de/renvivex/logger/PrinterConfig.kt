package de.renvivex.logger

import de.renvivex.logger.adapter.LogAdapter

/**
 * The adapters every message is printed to, in the order they were added.
 */
class PrinterConfig private constructor(val adapters: List<LogAdapter>) {

    class Builder {
        private val adapters = mutableListOf<LogAdapter>()

        fun addAdapter(adapter: LogAdapter): Builder = apply { adapters.add(adapter) }

        fun build(): PrinterConfig = PrinterConfig(adapters.toList())
    }
}
