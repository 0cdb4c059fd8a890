/*
 * Connection, site-level and label constants used when configuring the AT Internet tracker and
 * building its screen, media and scroll hits.
 */
package de.pelroro.dlf24.framework.tracking

internal const val DOMAIN = "logc409"
internal const val DOMAIN_SECURE = "logs1409"
internal const val SECURE_CONNECTION = true
internal const val HASH_USER_ID = true

internal const val LEVEL2 = 1

internal const val MEDIA_LABEL = "Nachrichten"
internal const val LATEST_NEWS_PRODUCER = "Die Nachrichten"
internal const val STREAM_PRODUCER = "DLF"

internal const val CAMPAIGN_ID = "[Scrolltiefe]"
