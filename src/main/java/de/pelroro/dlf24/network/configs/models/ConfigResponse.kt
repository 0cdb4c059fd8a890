/*
 * Root Moshi model for the config call, joining app specs, the preferred stream protocol and the
 * stream entries.
 */
package de.pelroro.dlf24.network.configs.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every part is required, so one missing object fails the parse and the Single errors.
 */
@JsonClass(generateAdapter = true)
data class ConfigResponse(
    @Json(name = "AppSpec") val appSpecsResponse: AppSpecsResponse,
    @Json(name = "livestream_preferred_Android") val liveStreamPreferenceResponse: LiveStreamPreferenceResponse,
    @Json(name = "livestreams") val liveStreamsContainerResponse: LiveStreamsContainerResponse
)
