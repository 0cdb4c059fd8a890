/*
 * Moshi model for the live-stream protocol preferred on Android, kept as a string.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamPreferenceResponse(
    @Json(name = "protocol") val protocol: String
)
