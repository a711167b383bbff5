/*
 * Holds the coupon found under the addCouponToBasket JSON key, possibly null.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteAddCouponToBasketData(
    @Json(name = "addCouponToBasket") val coupon: Coupon?
)
