/*
 * Holds a response with title, coupon code, validation issues and status; every field is nullable,
 * so absent keys leave null values instead of failing the read.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteAddCouponExtensionsResponseBody(
    @Json(name = "title") val title: String?,
    @Json(name = "couponCode") val couponCode: String?,
    @Json(name = "validationIssues") val validationIssues: List<String>?,
    @Json(name = "status") val status: Int?
)
