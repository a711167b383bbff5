/*
 * Describes the price data of a listing for Moshi, and every field is nullable, so any of them may
 * be missing from the JSON.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.detail.remote.model.RemoteTier

@JsonClass(generateAdapter = true)
data class RemotePriceInformation(
        val currentRetailPrice: Int?,
        val grammage: String?,
        val refund: Int?,
        val regularPrice: Int?,
        val discountInformation: RemoteDiscountInformation?,
        val tiers: List<RemoteTier>?
)
