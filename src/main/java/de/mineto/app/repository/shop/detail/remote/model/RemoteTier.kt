/*
 * Quantity-based price tier holding integer price and discount values and an optional grammage.
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTier(
  val minimumQuantity: Int,
  val price: Int,
  val discountRate: Int,
  val grammage: String?
)
