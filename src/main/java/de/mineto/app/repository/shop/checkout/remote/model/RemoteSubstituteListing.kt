/*
 * Holds a substitute listing's required id and version, plus optional price information and
 * limitations.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.repository.shop.checkout.model.RemotePriceInformation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubstituteListing(
    val id: String,
    val version: Int,
    val priceInformation: RemotePriceInformation?,
    val limitations: RemoteLimitations?
)
