/*
 * An error entry whose JSON key extensions maps to field. message may be null, and path is
 * required.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseError(
    @Json(name = "extensions") val field: Extension,
    val message: String?,
    val path: List<String>
)
