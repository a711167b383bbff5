/*
 * Request body pairing a basket version with the line item updates to send; Moshi generates its
 * adapter.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketUpdateBody(
    @Json(name = "version") val version: Int,
    @Json(name = "updates") val updates: List<BasketLineItemUpdate>,
)
