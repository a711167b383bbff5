/*
 * Holds one time-slot reservation read from JSON, where slotId must be present and non-null and
 * every other field may be null or absent; Moshi finds its adapter by the name
 * TimeSlotReservationDtoJsonAdapter.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeSlotReservationDto(
    val cutoffTime: String?,
    val modifiedOrderId: String?,
    val serviceType: String?,
    val slotId: String,
    val storeId: String?,
    val timeSlotEndTime: String?,
    val timeSlotStartTime: String?,
    val undiscountedServiceFee: String?,
    val undiscountedServiceFeeNan: String?,
    val zipCode: String?
)
