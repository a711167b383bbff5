/*
 * Pairs a fee name with an integer price for Moshi JSON mapping.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteOptionalFees(
  val name: String,
  val price: Int
)
