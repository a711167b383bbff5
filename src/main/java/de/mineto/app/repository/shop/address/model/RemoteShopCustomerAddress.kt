/*
 * Holds one customer address that RemoteShopCustomerAddressJsonAdapter reads from and writes to
 * JSON. Its non-null properties must be present when decoding, and its nullable ones may be absent
 * or null.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonClass

/**
 * Moshi finds this class's adapter by the name RemoteShopCustomerAddressJsonAdapter, so the two
 * names must keep matching.
 */
@JsonClass(generateAdapter = true)
data class RemoteShopCustomerAddress(
    val addressId: String,
    val addressVersion: Int,
    val addressType: RemoteShopAddressRequestBody.RemoteAddressType,
    val customerType: RemoteShopAddressRequestBody.RemoteCustomerType,
    val salutation: String?,
    val firstName: String,
    val lastName: String,
    val countryCode: String?,
    val street: String,
    val houseNumber: String,
    val zip: String,
    val city: String,
    val state: String?,
    val telephoneNumber: String?,
    val isDefault: Boolean,
    val additionalInfo: String?,
    val companyName: String?,
    val companyInfo: String?,
    val registrationNumber: String?,
    val taxNumber: String?
)
