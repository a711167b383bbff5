/*
 * Moshi model of a checkout basket: its merchant baskets, integer price fields and currency code;
 * only orderId may be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutBasketItem(
    @Json(name = "id") val basketId: String,
    @Json(name = "orderId") val orderId: String?,
    @Json(name = "version") val version: Int,
    @Json(name = "merchantBaskets") val merchantBaskets: List<RemoteMerchantBasket>,
    @Json(name = "merchantBasketsTotalPrice") val basketPrice: Int,
    @Json(name = "articlePrice") val articlePrice: Int,
    @Json(name = "refundPrice") val refundPrice: Int,
    @Json(name = "totalPrice") val totalPrice: Int,
    @Json(name = "currencyCode") val currencyCode: String
)
