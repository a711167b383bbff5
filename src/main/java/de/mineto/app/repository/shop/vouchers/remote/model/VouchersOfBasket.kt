/*
 * Holds one basket's id, which is required, and its optional list of coupons, exposed as vouchers.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VouchersOfBasket(
    @Json(name = "basketId")
    val basketId: String,
    @Json(name = "coupons")
    val vouchers: List<RemoteVoucher>?
)
