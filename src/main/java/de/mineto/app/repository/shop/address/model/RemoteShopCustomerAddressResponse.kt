/*
 * Pairs an optional invoice address with an optional list of delivery addresses, and either may be
 * null.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopCustomerAddressResponse(
    val invoiceAddress: RemoteShopCustomerAddress?,
    val deliveryAddresses: List<RemoteShopCustomerAddress>?
)
