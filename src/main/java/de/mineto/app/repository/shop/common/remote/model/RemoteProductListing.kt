/*
 * Holds a product listing's id, version, integer prices, grammage, and optional discount and
 * loyalty bonus for JSON conversion.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductListing(
    val listingId: String,
    val listingVersion: Int,
    val currentRetailPrice: Int,
    val totalRefundPrice: Int?,
    val grammage: String?,
    val discount: RemoteProductDiscount? = null,
    val loyaltyBonus: RemoteProductLoyaltyBonus? = null
)
