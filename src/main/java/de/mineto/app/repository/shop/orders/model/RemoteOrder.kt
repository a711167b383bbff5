/*
 * Models one order from JSON: an ID, an integer value, a payment method, a date string, a list of
 * sub-orders and a nullable list of optional fees.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOrder(
    @Json(name = "orderId") val orderId: String,
    @Json(name = "orderValue") val orderValue: Int,
    @Json(name = "paymentMethod") val paymentMethod: String,
    @Json(name = "orderDate") val orderDate: String,
    @Json(name = "subOrders") val subOrders: List<RemoteSubOrder>,
    @Json(name = "optionalFees") val optionalFees: List<RemoteOptionalFee>?
)
