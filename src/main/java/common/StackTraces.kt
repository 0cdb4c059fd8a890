package common

import java.io.PrintWriter
import java.io.StringWriter

object StackTraces {
    /**
     * The whole stack trace of [throwable], causes included, as printed by printStackTrace.
     */
    @JvmStatic
    fun describe(throwable: Throwable): String =
        StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
}
