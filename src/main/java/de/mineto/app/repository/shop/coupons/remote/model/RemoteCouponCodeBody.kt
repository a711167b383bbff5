package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that adds a coupon to the basket by its code.
 */
@JsonClass(generateAdapter = true)
data class RemoteCouponCodeBody(
    @Json(name = "couponCode") val couponCode: String
)
