/*
 * Models a basket's coupon list as received in JSON, together with the basket id and the customer
 * id.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopCouponCollection(
    val basketId: String,
    val coupons: List<RemoteShopCoupon>,
    val customerUUID: String
) {

  /**
   * A single coupon: type, code, description and details are required, while both validation
   * fields may be null.
   */
  @JsonClass(generateAdapter = true)
  data class RemoteShopCoupon(
      val type: String,
      val code: String,
      val description: String,
      val details: String,
      val validationInfo: String?,
      val validationError: String?
  )
}
