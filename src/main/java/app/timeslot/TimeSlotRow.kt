package app.timeslot

import app.address.text.Price
import java.time.ZonedDateTime

/**
 * One slot of a day's table: the slot the user taps (and books) and the section it sits in.
 */
data class TimeSlotRow(
    val slotId: String,
    val sectionIndex: Int,
    val booked: Boolean,
    val start: ZonedDateTime,
    val end: ZonedDateTime,
    val fee: String,
    val serviceFee: Price?,
    val isFree: Boolean,
    val isGreen: Boolean,
)
