/*
 * Groups an optional pickup market, an optional list of time slots and an optional reservation;
 * every property may be null.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotOverview(
    val market: RemoteTimeSlotPickupMarket?,
    val timeSlots: List<RemoteTimeSlotLegacy>?,
    val reservation: TimeSlotReservationDto?
)
