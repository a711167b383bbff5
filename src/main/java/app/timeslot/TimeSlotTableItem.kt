/*
 * A day's slot rows with its free and green flags.
 */
package app.timeslot

data class TimeSlotTableItem(
    val isFree: Boolean,
    val isGreen: Boolean,
    val timeSlots: List<TimeSlotRow>,
)
