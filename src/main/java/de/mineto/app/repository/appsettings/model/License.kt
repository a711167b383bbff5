/*
 * Holds one license's name and text, read by a generated Moshi adapter from the keys name and
 * content.
 */
package de.mineto.app.repository.appsettings.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class License(
    @Json(name = "name") val name: String,
    @Json(name = "content") val content: String
)
