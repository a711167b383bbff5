/*
 * Describes a postal address within a checkout, used by RemoteCheckout for its invoice and
 * selected delivery address and decoded by a Moshi-generated adapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Name, street, house number, city and zip are required, while the coordinates are nullable floats
 * and the company and tax fields are optional.
 */
@JsonClass(generateAdapter = true)
data class RemoteCheckoutAddress(
    val id: String,
    val version: String,
    val salutation: String?,
    val firstName: String,
    val lastName: String,
    val street: String,
    val houseNumber: String,
    val city: String,
    val state: String?,
    val zip: String,
    val latitude: Float?,
    val longitude: Float?,
    val additionalAddressInfo: String?,
    val phone: String?,
    val countryCode: String?,
    val companyName: String?,
    val companyInfo1: String?,
    val commercialRegisterNumber: String?,
    val taxIdentificationNumber: String?
)
