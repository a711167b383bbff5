package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

/**
 * Only cutoffTime is optional; fee must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RemoteShopOrderDetailTimeSlot(
  val startTime: String,
  val endTime: String,
  // Read from and written to the JSON name "serviceFee"
  val fee: Int,
  val wwIdent: String,
  val cutoffTime: String?
)
