/*
 * An order's pickup address read from JSON; every part is required except houseNumber, which may
 * be null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailPickupAddress(

  val name: String,

  val street: String,

  val city: String,

  val houseNumber: String?,

  val zipCode: String

)
