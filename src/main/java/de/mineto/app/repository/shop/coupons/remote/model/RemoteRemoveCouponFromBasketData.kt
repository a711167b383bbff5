/*
 * Holds the value of the deleteCouponFromBasket JSON key as an untyped, nullable Any.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRemoveCouponFromBasketData(
    @Json(name = "deleteCouponFromBasket") val deleteCouponsFromBasket: Any?
)
