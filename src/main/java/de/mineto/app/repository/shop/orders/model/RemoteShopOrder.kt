/*
 * Holds one shop order as parsed from JSON; only timeSlot may be null, and orderActions elements
 * are untyped.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrder(
    val date: String,
    val id: String,
    val price: Int,
    val status: String,
    val channel: String,
    val orderActions: List<*>,
    val timeSlot: RemoteShopOrderTimeSlot?
)
