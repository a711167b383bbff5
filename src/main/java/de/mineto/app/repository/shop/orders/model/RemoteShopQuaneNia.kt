/*
 * Paging counters; the adapter maps the first two from differently named keys.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopQuaneNia(
    val totalObjectCount: Int,
    val objectCountPerPage: Int,
    val currentPage: Int,
    val pageCount: Int
)
