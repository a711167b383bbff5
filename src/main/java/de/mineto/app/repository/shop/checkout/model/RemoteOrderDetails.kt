/*
 * Holds an order's id with its invoice and delivery addresses; all three are required and
 * non-null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOrderDetails(
    @field:Json(name = "orderId") val orderId: String,
    @field:Json(name = "invoiceAddress") val invoiceAddress: RemoteInvoiceAddress,
    @field:Json(name = "deliveryAddress") val deliveryAddress: RemoteDeliveryAddress
)
