/*
 * A time slot with an id, start and end strings, a selection flag, an integer service fee and
 * optional labels.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotMLS(
		val id: String,
		val startTime: String,
		val endTime: String,
		val selected: Boolean,
		val serviceFee: Int,
		val labels: List<String>?
)
