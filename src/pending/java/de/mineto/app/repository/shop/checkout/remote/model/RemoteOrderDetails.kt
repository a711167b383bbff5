package de.mineto.app.repository.shop.checkout.remote.model

import w9.g_2

/**
 * Both addresses may be absent or null; userComment and orderId are required.
 */
@g_2(generateAdapter = true)
data class RemoteOrderDetails(
    val deliveryAddress: RemoteAddress?,
    val userComment: String,
    val invoiceAddress: RemoteAddress?,
    val orderId: String
)
