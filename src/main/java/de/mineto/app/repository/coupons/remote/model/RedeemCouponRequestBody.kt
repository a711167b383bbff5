/*
 * Holds the JSON body of a coupon redemption request: a bonus flag that defaults to false and a
 * client string that defaults to MOBILE.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) // creates RedeemCouponRequestBodyJsonAdapter at compile-time
data class RedeemCouponRequestBody(
    @Json(name = "bonusCoupon") val bonusCoupon: Boolean = false,
    @Json(name = "client") val client: String = "MOBILE"
) {
    private companion object
}
