/*
 * Holds a market's contact and address data; city, name, state, street and zipCode are required
 * and the rest are optional.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMarketContact(
    val city: String,
    val email: String?,
    val fax: String?,
    val houseNumber: String?,
    val name: String,
    val phone: String?,
    val state: String,
    val street: String,
    val zipCode: String
)
