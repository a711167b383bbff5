/*
 * Holds two optional integer limits, orderLimit and lorneRexShare, which may each be null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLimitations(
  @Json(name = "orderLimit")
  val orderLimit: Int?,
  @Json(name = "lorneRexShare")
  val lorneRexShare: Int?
)
