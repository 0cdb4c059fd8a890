/*
 * Converts news between the network response, the domain NewsItem and the NewsItemDb row. Only the
 * response path computes anything: it parses the date string to midnight Berlin time and derives
 * isToday from it. The database conversions copy all twelve fields both ways. A stored isToday
 * therefore keeps the value it had when the response was mapped.
 */
package de.pelroro.dlf24.framework.repositories.utils

import de.pelroro.dlf24.database.models.NewsItemDb
import de.pelroro.dlf24.entities.NewsItem
import de.pelroro.dlf24.network.news.models.NewsDataResponse

import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * This pattern needs a four-digit year, a two-digit month and a two-digit day joined by hyphens.
 * Any other form makes LocalDate.parse throw, and the exception passes out of transformToNewsItem.
 */
private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
/**
 * The same zone sets the midnight of the news date and decides what counts as today.
 */
private val newsOriginZoneId = ZoneId.of("Europe/Berlin")

/**
 * The raw k1 field becomes trackingId.
 */
fun NewsDataResponse.transformToNewsItem(): NewsItem =
    getFormattedDate(date).let {
        NewsItem(
            id = idString,
            date = it,
            title = title,
            head = head,
            subtitle = subtitle,
            imageUrl = imageUrl,
            imageTag = imageTag,
            newsUrl = newsUrl,
            trackingId = k1,
            timestamp = timestamp,
            body = body,
            isToday = it.getIsToday()
        )
    }

fun NewsItem.transformToNewsItemDb(): NewsItemDb =
    NewsItemDb(
        id = id,
        date = date,
        title = title,
        head = head,
        subtitle = subtitle,
        imageUrl = imageUrl,
        imageTag = imageTag,
        newsUrl = newsUrl,
        trackingId = trackingId,
        timestamp = timestamp,
        body = body,
        isToday = isToday
    )

fun NewsItemDb.transformToNewsItem(): NewsItem =
    NewsItem(
        id = id,
        date = date,
        title = title,
        head = head,
        subtitle = subtitle,
        imageUrl = imageUrl,
        imageTag = imageTag,
        newsUrl = newsUrl,
        trackingId = trackingId,
        timestamp = timestamp,
        body = body,
        isToday = isToday
    )

/**
 * atStartOfDay takes the first valid instant of that day in Berlin, so the time is usually
 * midnight.
 */
private fun getFormattedDate(date: String): ZonedDateTime {
    return LocalDate.parse(date, formatter).atStartOfDay(newsOriginZoneId)
}

private fun ZonedDateTime.getIsToday(): Boolean {
    // Compares the calendar date in Berlin time, year included.
    return toLocalDate() == LocalDate.now(newsOriginZoneId)
}
