/*
 * Orders time-slot fee infos by ascending basket value in cents, and equal values compare as zero.
 */
package app.timeslots

import app.timeslot.model.TimeSlotFeeInfo

class TimeSlotComparator : Comparator<TimeSlotFeeInfo> {
    override fun compare(
        o1: TimeSlotFeeInfo,
        o2: TimeSlotFeeInfo,
    ): Int {
        return compareValues(o1.basketValue.cents, o2.basketValue.cents)
    }
}
