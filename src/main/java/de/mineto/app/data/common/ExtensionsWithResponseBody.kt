/*
 * Declares the JSON shape of an object with a required "http" list, whose entries carry a message,
 * a string path, an integer statusCode and a responseBody of the caller's type T.
 */
package de.mineto.app.data.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtensionsWithResponseBody<T>(

    @Json(name = "http")
    val http: List<Http<T>>

) {

    @JsonClass(generateAdapter = true)
    data class Http<T>(

        @Json(name = "message")
        val message: String,

        @Json(name = "path")
        val path: List<String>,

        @Json(name = "responseBody")
        val responseBody: T,

        @Json(name = "statusCode")
        val statusCode: Int

    )
}
