/*
 * Carries an order id, a user comment and optional delivery and invoice addresses for JSON.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOrderDetails(
    val deliveryAddress: RemoteAddress?,
    val userComment: String,
    val invoiceAddress: RemoteAddress?,
    val orderId: String
)
