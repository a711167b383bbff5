/*
 * Holds a coupon as Moshi reads it from JSON. Name, code and type must be present and non-null,
 * while details and validationIssues may be null. Inside Details, only benefitType is required.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCoupon(
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String,
    @Json(name = "type") val type: String,
    @Json(name = "details") val details: Details?,
    @Json(name = "validationIssues") val validationIssues: List<String>?
) {
    /**
     * With generateAdapter set, Moshi uses RemoteCoupon_DetailsJsonAdapter for this nested type
     * rather than reflection.
     */
    @JsonClass(generateAdapter = true)
    data class Details(
        @Json(name = "productValueThreshold") val productValueThreshold: Int?,
        @Json(name = "validFrom") val validFrom: String?,
        @Json(name = "validTo") val validTo: String?,
        @Json(name = "benefitType") val benefitType: String,
        @Json(name = "benefitValue") val benefitValue: Int?
    )
}
