/*
 * Holds one coupon as three required strings, read from and written to JSON under the same key
 * names.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutCoupon(

  @Json(name = "code")
  val code: String,
  @Json(name = "description")
  val description: String,
  @Json(name = "type")
  val type: String
)
