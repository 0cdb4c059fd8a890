package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data response for mp3 livestream
 * */
@JsonClass(generateAdapter = true)
data class Mp3LiveStreamResponse(

    @Json(name = "high")
    val mp3HighLiveStream: String,

    @Json(name = "low")
    val mp3LowLiveStream: String
)
