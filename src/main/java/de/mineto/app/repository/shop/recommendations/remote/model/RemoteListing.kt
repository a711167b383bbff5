/*
 * Data model for one shop listing. Only listingId, listingVersion and currentRetailPrice are
 * required when read from JSON; the rest may be absent or null.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductLoyaltyBonus

/**
 * Makes Moshi's code generator supply RemoteListingJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
data class RemoteListing(
    @Json(name = "listingId") val listingId: String,
    @Json(name = "listingVersion") val listingVersion: Int,
    @Json(name = "currentRetailPrice") val currentRetailPrice: Int,
    @Json(name = "totalRefundPrice") val totalRefundPrice: Int?,
    @Json(name = "grammage") val grammage: String?,
    @Json(name = "discount") val discount: RemoteProductDiscount?,
    @Json(name = "loyaltyBonus") val loyaltyBonus: RemoteProductLoyaltyBonus?
)
