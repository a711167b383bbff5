/*
 * Holds one basket rule violation, with a required id and message and an optional detailMessage.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteBasketViolation(
        @field:Json(name = "id") val id: String,
        @field:Json(name = "message") val message: String,
        @field:Json(name = "detailMessage") val detailMessage: String?
)
