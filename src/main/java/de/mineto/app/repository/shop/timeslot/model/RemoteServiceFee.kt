/*
 * Holds a fee in cents with optional discount reasons, which default to null.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteServiceFee(
  val cents: Int,
  val discountReasons: List<String>? = null)
