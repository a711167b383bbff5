/*
 * Holds a delivery address as parsed from JSON; houseNumber alone may be null, and every other
 * field is a required string.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailDeliveryAddress(
    val firstName: String,
    val lastName: String,
    val street: String,
    val city: String,
    val houseNumber: String?,
    val zipCode: String,
    val phoneNumber: String
)
