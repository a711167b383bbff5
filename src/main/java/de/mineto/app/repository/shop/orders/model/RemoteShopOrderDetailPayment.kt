/*
 * Moshi model with two required strings, paymentMethod and paymentMethodTitle; missing either
 * fails parsing.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailPayment(
        val paymentMethod: String,
        val paymentMethodTitle: String
)
