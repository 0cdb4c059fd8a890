/*
 * Moshi model keeping only the "high" value of the hls object.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HlsLiveStreamResponse(
    @Json(name = "high") val hlsLiveStream: String
)
