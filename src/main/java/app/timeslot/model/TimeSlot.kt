/*
 * One bookable slot; a null serviceFee means no fee is set.
 */
package app.timeslot.model

import app.address.text.Price

data class TimeSlot(
    val booked: Boolean,
    val timeRange: TimeRange,
    val slotId: String,
    val serviceFee: Price?,
    val isGreen: Boolean,
)
