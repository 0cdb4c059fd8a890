package de.pelroro.dlf24.network.news.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Remote model which identifies a Dlf24 news item
 *
 * @property idString unique identifier of a news item in string representation
 * @property dailyOrderNumber identifier start by 0 of a news item which defines in what order the item should appear
 * @property idInt unique identifier of a news item in int representation
 * @property i3 a news groups id to which the news item belongs. A news group is a day or weekday
 * @property timestamp timestamp of a news item
 * @property k1 tag of a news item which defines what kind of news item it is like '[Kommentar II]' and defines a color
 * @property date string representing a day, date or weekday
 * @property title headline of a news item
 * @property head short version of the title
 * @property subtitle short description of a news item
 * @property newsUrl link to long version of the news item from website
 * @property imageUrl link to image of a news item
 * @property imageTag image description
 * @property body description to news item
 * @property img additional image of a news item
 * @property eTag additional tag image of a news item
 * */
@JsonClass(generateAdapter = true)
data class NewsDataResponse(

    @Json(name = "i")
    val idString: String,

    @Json(name = "s")
    val dailyOrderNumber: Int,

    @Json(name = "i2")
    val idInt: Int,

    @Json(name = "i3")
    val i3: Int,

    @Json(name = "bcts")
    val timestamp: Long?,

    @Json(name = "k1")
    val k1: String,

    @Json(name = "k2")
    val date: String,

    @Json(name = "t")
    val title: String,

    @Json(name = "head")
    val head: String,

    @Json(name = "d")
    val subtitle: String,

    @Json(name = "url")
    val newsUrl: String,

    @Json(name = "image")
    val imageUrl: String,

    @Json(name = "imgt")
    val imageTag: String,

    @Json(name = "h")
    val body: String,

    @Json(name = "img")
    val img: String?,

    @Json(name = "etag")
    val eTag: String?
)
