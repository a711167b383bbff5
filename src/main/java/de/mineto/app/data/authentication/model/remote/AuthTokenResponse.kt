/*
 * Carries the access token, refresh token and expiry as read from JSON, with expiresIn held as a
 * Long.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthTokenResponse(

    @Json(name = "accessToken")
    internal val accessToken: String,

    @Json(name = "refreshToken")
    internal val refreshToken: String,

    @Json(name = "expiresIn")
    internal val expiresIn: Long
)
