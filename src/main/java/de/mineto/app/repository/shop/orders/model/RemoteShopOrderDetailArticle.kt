/*
 * Holds one article line of an order detail as parsed from JSON; every field is required and
 * non-null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailArticle(
    val title: String,
    val price: Int,
    val quantity: Int,
    val totalPrice: Int,
    val productId: String,
    val imageUrl: String
)
