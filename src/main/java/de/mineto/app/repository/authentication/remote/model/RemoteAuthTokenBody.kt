/*
 * Request body that carries a refresh token and an access token, both as required JSON strings.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAuthTokenBody(
    @Json(name = "refreshToken") val refreshToken: String,
    @Json(name = "accessToken") val accessToken: String
)
