/*
 * Wraps the nullable orderHistory object found under the orderHistory JSON key.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOrderData(
    @Json(name = "orderHistory") val orderHistory: RemoteOrderHistory?
)
