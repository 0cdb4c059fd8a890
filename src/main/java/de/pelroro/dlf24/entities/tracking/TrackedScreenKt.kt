/*
 * Formats a date-time as yyyyMMdd in its own zone, without converting it to another zone.
 */
@file:JvmName("TrackedScreenKt")

package de.pelroro.dlf24.entities.tracking

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

internal fun ZonedDateTime.convertToPublicationDate(): String = format(DateTimeFormatter.ofPattern("yyyyMMdd"))
