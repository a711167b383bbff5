/*
 * Pairs a refresh token and an access token for Moshi, which maps each to a JSON key of the same
 * name.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthTokenBody(

    @Json(name = "refreshToken")
    internal val refreshToken: String,

    @Json(name = "accessToken")
    internal val accessToken: String
)
