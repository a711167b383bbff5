/*
 * Holds a voucher result read from JSON, where the code arrives under the key couponCode and every
 * field may be null or absent.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAddVoucherExtensionsResponseBody(
    @Json(name = "title") val title: String?,
    @Json(name = "couponCode") val voucherCode: String?,
    @Json(name = "validationIssues") val validationIssues: List<String>?,
    @Json(name = "status") val status: Int?
)
