/*
 * A request body that Moshi serializes to a JSON object with one string field, refreshToken.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RefreshTokenBody(
    @Json(name = "refreshToken")
    internal val refreshToken: String
)
