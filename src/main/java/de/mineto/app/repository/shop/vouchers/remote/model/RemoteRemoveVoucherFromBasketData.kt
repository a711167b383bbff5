/*
 * Holds whatever the deleteCouponFromBasket key returns, kept untyped as a nullable Any.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRemoveVoucherFromBasketData(
    @Json(name = "deleteCouponFromBasket") val deleteVouchersFromBasket: Any?
)
