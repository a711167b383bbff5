/*
 * Pairs a list of orders with their paging counters for Moshi decoding.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderOverview(
    val orders: List<RemoteShopOrder>,
    val paging: RemoteShopQuaneNia
)
