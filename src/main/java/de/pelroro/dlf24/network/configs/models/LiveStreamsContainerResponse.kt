/*
 * Moshi model wrapping the livestreams object, of which only the "dlf" entry is read.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveStreamsContainerResponse(
    @Json(name = "dlf") val dlfLiveStream: LiveStreamResponse
)
