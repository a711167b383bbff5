/*
 * Token response that holds an access token, a refresh token and expiresIn as a Long, all required
 * in the JSON.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAuthTokenResponse(
    @Json(name = "accessToken") val accessToken: String,
    @Json(name = "refreshToken") val refreshToken: String,
    @Json(name = "expiresIn") val expiresIn: Long
)
