/*
 * Maps one string, batchApiKey, to the JSON key apiKey for Moshi serialization.
 */
package de.mineto.app.repository.user.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePushIdRequestBody(
    @Json(name = "apiKey")
    val batchApiKey: String
)
