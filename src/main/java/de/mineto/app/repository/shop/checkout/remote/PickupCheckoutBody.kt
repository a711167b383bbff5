/*
 * Request body for a pickup checkout, sent as JSON with a basket id, a market id and an optional
 * order id.
 */
package de.mineto.app.repository.shop.checkout.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time, and it takes the JSON keys from the Json
 * annotations.
 */
@JsonClass(generateAdapter = true)
data class PickupCheckoutBody(
    @field:Json(name = "basketId") val basketId: String,
    @field:Json(name = "marketId") val marketId: String,
    @field:Json(name = "orderId") val orderId: String?
)
