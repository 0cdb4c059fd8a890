/*
 * Immutable news record whose one derived value turns its timestamp in seconds into elapsed whole
 * minutes, or null when there is no timestamp.
 */
package de.pelroro.dlf24.entities

import org.threeten.bp.ZonedDateTime

/**
 * Minutes are truncated: a timestamp 150 seconds old gives 2, and timestamps in the future can
 * give negative values.
 */
data class NewsItem(
        val id: String,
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
        val isToday: Boolean
) {
    // timestamp is in seconds
    val minutesFromLastUpdate: Long?
        get() = timestamp?.let { timestamp ->
            (System.currentTimeMillis() / 1000 - timestamp) / 60
        }
}
