/*
 * Holds a basket id, its list of coupons and a customer UUID, each required and keyed in JSON by
 * its own property name.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutCouponCollection(

  @Json(name = "basketId")
  val basketId: String,
  @Json(name = "coupons")
  val coupons: List<RemoteCheckoutCoupon>,
  @Json(name = "customerUUID")
  val customerUUID: String
)
