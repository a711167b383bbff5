/*
 * Wraps the voucher returned under the addCouponToBasket key; it is null when absent.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAddVoucherToBasketData(
    @Json(name = "addCouponToBasket") val voucher: RemoteVoucher?
)
