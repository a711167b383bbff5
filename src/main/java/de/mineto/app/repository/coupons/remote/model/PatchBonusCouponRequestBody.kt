package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This data model is used to patch the activation state of a bonus coupon.
 *
 * @property activated boolean value to indicate if the coupon is activated or not
 */
@JsonClass(generateAdapter = true)
data class PatchBonusCouponRequestBody(
  @Json(name = "activated")
  val activated: Boolean
)
