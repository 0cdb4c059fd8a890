package de.pelroro.dlf24.network.legal.models

import com.squareup.moshi.Json

/**
 * Type of legal entry. Can be imprint or privacy
 * */
enum class LegalInfoTypeResponse {

    /**
     * Moshi maps these lowercase values; any other value fails decoding.
     */
    @Json(name = "imprint")
    IMPRINT,

    @Json(name = "privacy")
    PRIVACY
}
