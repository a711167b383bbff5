/*
 * Holds one offered time slot; only labels may be null, and every other field is required.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlot(
  val id: String,
  val startTime: String,
  val endTime: String,
  val selected: Boolean,
  val serviceFee: Int,
  val labels: List<String>?)
