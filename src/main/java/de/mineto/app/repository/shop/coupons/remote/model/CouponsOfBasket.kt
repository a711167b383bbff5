/*
 * Pairs a required basket id with an optional list of coupons, as read from JSON.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CouponsOfBasket(
    @Json(name = "basketId") val basketId: String,
    @Json(name = "coupons") val coupons: List<Coupon>?
)
