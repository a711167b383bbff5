/*
 * JSON body carrying a refresh token under the key refreshToken, written by a generated Moshi
 * adapter.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRefreshTokenBody(
    @Json(name = "refreshToken") val refreshToken: String
)
