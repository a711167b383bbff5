/*
 * Moshi model for an order-detail coupon with required type, ean and text strings.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailCoupon(
        val type: String,
        val ean: String,
        val text: String
)
