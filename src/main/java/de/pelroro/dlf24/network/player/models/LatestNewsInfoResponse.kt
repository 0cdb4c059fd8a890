/*
 * Moshi model of the news-info JSON, mapping the keys audiotitle and lastupdated; Moshi generates
 * its adapter.
 */
package de.pelroro.dlf24.network.player.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LatestNewsInfoResponse(
    @Json(name = "audiotitle")
    val audioTitle: String,
    @Json(name = "lastupdated")
    val lastUpdated: Long
)
