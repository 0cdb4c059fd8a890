/*
 * Moshi model pairing the required mp3 and hls entries of one live-stream object.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamResponse(
    @Json(name = "mp3") val mp3LiveStreamResponse: Mp3LiveStreamResponse,
    @Json(name = "hls") val hlsLiveStreamResponse: HlsLiveStreamResponse
)
