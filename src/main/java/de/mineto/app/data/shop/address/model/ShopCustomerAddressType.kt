/*
 * Distinguishes invoice from delivery addresses; it is marked deprecated, with AddressType named
 * as its replacement.
 */
package de.mineto.app.data.shop.address.model

import com.squareup.moshi.JsonClass

@Deprecated(
    message = "Replace with AddressType without JsonClass",
    replaceWith = ReplaceWith("AddressType")
)
@JsonClass(generateAdapter = false)
enum class ShopCustomerAddressType {
    INVOICE_ADDRESS,
    DELIVERY_ADDRESS
}
