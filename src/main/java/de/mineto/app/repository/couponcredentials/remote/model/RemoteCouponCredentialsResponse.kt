package de.mineto.app.repository.couponcredentials.remote.model

import com.squareup.moshi.JsonClass

/**
 * Model, which represents a coupon credentials response.
 */
@JsonClass(generateAdapter = true)
data class RemoteCouponCredentialsResponse(
    val appId: String,
    val couponId: String
)
