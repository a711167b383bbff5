/*
 * Carries current and regular prices as required strings, plus an optional discount read from the
 * JSON key "discount" and an optional tier list.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.detail.remote.model.RemoteTier

@JsonClass(generateAdapter = true)
data class RemotePriceInformation(
        @Json(name = "discount") val discountInfo: RemoteDiscountInformation?,
        val currentPrice: String,
        val regularPrice: String,
        val tiers: List<RemoteTier>?
)
