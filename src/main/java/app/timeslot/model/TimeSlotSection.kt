/*
 * Groups the time slots listed under one date-time heading.
 */
package app.timeslot.model

import java.time.ZonedDateTime

data class TimeSlotSection(
    val dateTime: ZonedDateTime,
    val timeSlots: List<TimeSlot>,
)
