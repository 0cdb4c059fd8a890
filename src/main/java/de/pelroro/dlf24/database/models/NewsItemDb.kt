/*
 * One row of the news table, keyed by id; date is stored as text through Converters, and timestamp
 * may be null, and SQLite sorts such rows last in the descending newest-first query.
 */
package de.pelroro.dlf24.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.ZonedDateTime

const val NEWS_TABLE_NAME = "NewsDb"

@Entity(tableName = NEWS_TABLE_NAME)
data class NewsItemDb(@PrimaryKey val id: String,
        val date: ZonedDateTime,
        val title: String,
        val head: String,
        val subtitle: String,
        val imageUrl: String,
        val imageTag: String,
        val newsUrl: String,
        val trackingId: String,
        val timestamp: Long?,
        val body: String,
        val isToday: Boolean)
