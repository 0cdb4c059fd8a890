/*
 * Moshi model for the AppSpec object inside ConfigResponse.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four strings are required, so a missing or null one fails the whole config parse.
 */
@JsonClass(generateAdapter = true)
data class AppSpecsResponse(
    @Json(name = "newsMp3") val newsMp3: String,
    @Json(name = "newsMp3Info") val newsMp3Info: String,
    @Json(name = "streamMetaUrl") val streamMetaUrl: String,
    @Json(name = "menuWebLink") val menuWebLink: String
)
