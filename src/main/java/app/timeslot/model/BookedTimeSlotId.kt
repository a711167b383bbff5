/*
 * Wraps the identifier of a booked time slot as its own type.
 */
package app.timeslot.model

data class BookedTimeSlotId(
    val slotId: String,
)
