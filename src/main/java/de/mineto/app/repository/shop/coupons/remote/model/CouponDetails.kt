/*
 * Holds a coupon's benefit terms as read from JSON; only benefitType is required, and the
 * threshold, validity strings and benefit value may be null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CouponDetails(
    @Json(name = "productValueThreshold") val productValueThreshold: Int?,
    @Json(name = "validFrom") val validFrom: String?,
    @Json(name = "validTo") val validTo: String?,
    @Json(name = "benefitType") val benefitType: String,
    @Json(name = "benefitValue") val benefitValue: Int?
)
