package de.renvivex.logger

import android.util.Log

/**
 * Hands each message to the adapters of the printer config in use. Until usePrinterConfig is
 * called there are none, so messages go nowhere.
 */
object Logger {

    @Volatile
    private var printerConfig: PrinterConfig = PrinterConfig.Builder().build()

    fun usePrinterConfig(printerConfig: PrinterConfig) {
        this.printerConfig = printerConfig
    }

    fun d(message: String) = print(LogMessage(Log.DEBUG, message))

    fun i(message: String) = print(LogMessage(Log.INFO, message))

    private fun print(message: LogMessage) {
        printerConfig.adapters.forEach { it.log(message) }
    }
}
