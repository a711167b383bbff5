/*
 * Models a JSON "extensions" object as a list of HTTP entries, each with a message, a path list,
 * an integer status code and an optional response body of any shape.
 */
package de.mineto.app.data.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extensions(
    @Json(name = "http")
    val http: List<Http>
) {
    @JsonClass(generateAdapter = true)
    data class Http(
        @Json(name = "message")
        val message: String,
        @Json(name = "path")
        val path: List<String>,
        @Json(name = "responseBody")
        val responseBody: Any?,
        @Json(name = "statusCode")
        val statusCode: Int
    )
}
