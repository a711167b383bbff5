/*
 * Holds an invoice address in which name, street and city are required, while house number and zip
 * code may be null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailInvoiceAddress(
        val firstName: String,
        val lastName: String,
        val street: String,
        val city: String,
        val houseNumber: String?,
        val zipCode: String?
)
