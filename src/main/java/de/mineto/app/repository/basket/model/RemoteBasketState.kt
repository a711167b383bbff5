/*
 * Describes a basket's state as read from JSON: its listed products with their counts, any
 * violations, and an optional minDelivery value.
 */
package de.mineto.app.repository.basket.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When "violations" is absent, the list defaults to empty; minDelivery has no default but may be
 * null.
 */
@JsonClass(generateAdapter = true)
data class RemoteBasketState(
    @field:Json(name = "id") val id: String,
    @field:Json(name = "version") val version: Int,
    @field:Json(name = "productCount") val productCount: Int,
    @field:Json(name = "products") val products: List<RemoteProductInfo>,
    @field:Json(name = "violations") val violations: List<RemoteBasketViolation> = emptyList(),
    @field:Json(name = "minDelivery") val minDelivery: RemoteMinDelivery?
) {
    @JsonClass(generateAdapter = true)
    data class RemoteProductInfo(
        @field:Json(name = "listingId") val listingId: String,
        @field:Json(name = "count") val count: Int
    )
}
