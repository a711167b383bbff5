package timeslot.common

import app.timeslot.model.TimeSlot
import app.timeslot.model.TimeSlotSection

/**
 * Checks whether the service fee of a time slot is zero.
 */
fun TimeSlot.isEmptySlot(): Boolean =
    serviceFee?.eur == 0f && serviceFee?.cents == 0

/**
 * Checks whether all time slots of a section have a zero service fee.
 */
fun TimeSlotSection.allSlotsEmpty(): Boolean {
    // An empty section counts as all-empty. A slot with a null serviceFee is never empty.
    return timeSlots.isEmpty() ||
            timeSlots.all { it.isEmptySlot() }
}
