/*
 * Data for one time slot: id, start and end text, a bookable flag and an optional fee.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotLegacy(
    val id: String,
    val startTime: String,
    val endTime: String,
    val bookable: Boolean,
    val fee: RemoteServiceFee?
)
