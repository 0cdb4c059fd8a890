package de.pelroro.dlf24.network.news.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote model which identifies a Dlf24 news group. A news group is a day or weekday
 *
 * @property id unique identifier of a news group
 * @property timestamp identifier for a unique news group same as id
 * @property date string representing a day, date or weekday
 * */
@JsonClass(generateAdapter = true)
data class GroupDataResponse(

    @Json(name = "i")
    val id: String,

    @Json(name = "s")
    val timestamp: Int,

    @Json(name = "k1")
    val date: String
)
