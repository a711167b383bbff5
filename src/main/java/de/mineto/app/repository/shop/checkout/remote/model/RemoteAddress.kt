/*
 * A delivery address with six required text fields and optional version, id and phoneNumber,
 * serialized by a JSON adapter.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAddress(
  val version: Int?,
  val zipCode: String,
  val city: String,
  val houseNumber: String,
  val firstName: String,
  val street: String,
  val id: String?,
  val lastName: String,
  val phoneNumber: String?
)
