/*
 * Moshi model for one alert, mapping short JSON keys onto Kotlin properties.
 */
package de.pelroro.dlf24.network.alerts.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws when id or idInt is missing or null; all other fields are nullable.
 */
@JsonClass(generateAdapter = true)
data class AlertDataResponse(
    @Json(name = "i")
    val id: String,
    @Json(name = "s")
    val timestamp: Long?,
    @Json(name = "k1")
    val k1: String?,
    @Json(name = "v")
    val v: Int?,
    @Json(name = "t")
    val title: String?,
    @Json(name = "head")
    val head: String?,
    @Json(name = "k2")
    val date: String?,
    @Json(name = "i2")
    val idInt: Int
)
