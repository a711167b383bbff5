package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

/**
 * The booked slot's id, as the old gateway answers a pickup booking.
 */
@JsonClass(generateAdapter = true)
data class RemoteBookedTimeSlotId(
    val slotId: String,
)
