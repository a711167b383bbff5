/*
 * Declares the JSON shape of an object holding a required "http" list, where each entry carries a
 * message string, a path of strings and an integer statusCode.
 */
package de.mineto.app.data.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultExtensions(

    @Json(name = "http")
    val http: List<Http>

) {

    @JsonClass(generateAdapter = true)
    data class Http(

        @Json(name = "message")
        val message: String,

        @Json(name = "path")
        val path: List<String>,

        @Json(name = "statusCode")
        val statusCode: Int

    )
}
