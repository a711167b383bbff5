/*
 * Holds one coupon as read from JSON: name, code and type are required strings, while details and
 * validation issues may be null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Coupon(
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String,
    @Json(name = "type") val type: String,
    @Json(name = "details") val details: CouponDetails?,
    @Json(name = "validationIssues") val validationIssues: List<String>?
)
