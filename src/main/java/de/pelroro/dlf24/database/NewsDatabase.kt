/*
 * Room database holding only the news entity at schema version 2, with Converters handling its
 * ZonedDateTime column and newsDao exposing the queries.
 */
package de.pelroro.dlf24.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.pelroro.dlf24.database.models.NewsItemDb

@Database(entities = arrayOf(NewsItemDb::class), version = 2)
@TypeConverters(Converters::class)
abstract class NewsDatabase : RoomDatabase() {
    abstract val newsDao: NewsDao
}
