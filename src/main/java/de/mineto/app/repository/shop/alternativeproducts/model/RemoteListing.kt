/*
 * Holds a listing id, integer version, price information and limitations; every field is declared
 * non-null.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import de.mineto.app.repository.shop.checkout.model.RemoteLimitations

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteListing(
    val id: String,
    val version: Int,
    val priceInformation: RemotePriceInformation,
    val limitations: RemoteLimitations
)
