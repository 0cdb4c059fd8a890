package de.pelroro.dlf24.network.legal.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote model for legal information. Can be a imprint or a privacy entry
 *
 * @property id identifier of an item, legal information
 * @property type of the entry, can be imprint or privacy
 * @property title of the entry
 * @property body of the entry
 * */

@JsonClass(generateAdapter = true)
data class LegalInfoDataResponse(

    @Json(name = "i")
    val id: String,

    @Json(name = "k1")
    val type: LegalInfoTypeResponse,

    @Json(name = "k2")
    val title: String,

    @Json(name = "k3")
    val body: String
)
