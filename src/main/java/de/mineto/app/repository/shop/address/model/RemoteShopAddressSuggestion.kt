/*
 * Address suggestion from a remote service, every field nullable so partial results still
 * deserialize.
 */
package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopAddressSuggestion(
    val street: String?,
    val houseNumber: String?,
    val city: String?,
    val postCode: String?,
    val state: String?,
    val country: String?
)
