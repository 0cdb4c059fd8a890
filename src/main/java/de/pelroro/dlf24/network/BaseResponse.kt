/*
 * Common JSON envelope that Moshi decodes, holding type, subtype and eof fields alongside a list
 * of payload items.
 */
package de.pelroro.dlf24.network

import com.squareup.moshi.Json

data class BaseResponse<T>(
        @Json(name = "typ") val type: String,
        @Json(name = "subtyp") val subtype: String,
        @Json(name = "data") val data: List<T>,
        @Json(name = "eof") val eof: Int
)
