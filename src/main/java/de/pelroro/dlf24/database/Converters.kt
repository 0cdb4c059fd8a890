/*
 * Room type converters that store a ZonedDateTime as its ISO text and parse it back on read.
 */
package de.pelroro.dlf24.database

import androidx.room.TypeConverter
import org.threeten.bp.ZonedDateTime

class Converters {
  @TypeConverter
  fun getFromZonedDateTime(value: ZonedDateTime): String = value.toString()

  @TypeConverter
  fun toZonedDateTime(value: String): ZonedDateTime = ZonedDateTime.parse(value)
}
