package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body that adds a voucher to the basket; the code goes out under the wire key couponCode.
 */
@JsonClass(generateAdapter = true)
data class RemoteVoucherCodeBody(
    @Json(name = "couponCode") val voucherCode: String
)
