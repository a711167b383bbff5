/*
 * Price details of a checkout item read from JSON; every property is nullable, so any key may be
 * absent or null.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePriceInformation(

  @field:Json(name = "currentRetailPrice")
  val currentRetailPrice: Int?,

  @field:Json(name = "grammage")
  val grammage: String?,

  @field:Json(name = "regularPrice")
  val regularPrice: Int?,

  @field:Json(name = "discountInformation")
  val discountInformation: RemoteDiscountInformation?
)
