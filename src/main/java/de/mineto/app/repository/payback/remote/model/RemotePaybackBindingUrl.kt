/*
 * JSON object carrying a single URL under the key url, read by a generated Moshi adapter.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackBindingUrl(
    @Json(name = "url") val url: String
)
