/*
 * Describes a voucher read from JSON keys of the same names: name, code and type are required
 * strings, while details and the list of validation issue strings may be null or absent.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteVoucher(
    @Json(name = "name")
    val name: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "details")
    val details: Details?,
    @Json(name = "validationIssues")
    val validationIssues: List<String>?
) {
    /**
     * Extra voucher data in which only benefitType is required; the threshold and the benefit
     * value are whole numbers, and the validity bounds stay plain strings.
     */
    @JsonClass(generateAdapter = true)
    data class Details(
        @Json(name = "productValueThreshold")
        val productValueThreshold: Int?,
        @Json(name = "validFrom")
        val validFrom: String?,
        @Json(name = "validTo")
        val validTo: String?,
        @Json(name = "benefitType")
        val benefitType: String,
        @Json(name = "benefitValue")
        val benefitValue: Int?,
        @Json(name = "badgeText")
        val badgeText: String?,
        @Json(name = "infoText")
        val infoText: String?
    )
}
