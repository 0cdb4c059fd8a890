/*
 * Builds a header label from a ZonedDateTime: the full German weekday name, a comma, then the date
 * as dd.MM.yyyy.
 */
package de.pelroro.dlf24.ui.common.utils

import java.util.Locale

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.TextStyle

object DateTimeFormatter {

    private val outputFormatter = org.threeten.bp.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")

    fun getHeaderFormattedDate(date: ZonedDateTime): String =
        "${date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.GERMANY)}, ${date.format(outputFormatter)}"
}
