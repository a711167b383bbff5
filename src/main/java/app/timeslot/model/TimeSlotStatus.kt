/*
 * Gives a slot's state as valid, unknown or expired.
 */
package app.timeslot.model

import app.market.DeliveryMode

sealed class TimeSlotStatus {
    data object Valid : TimeSlotStatus()
    data object Unknown : TimeSlotStatus()
    /**
     * Only an expired state keeps the lapsed range and delivery mode.
     */
    data class Expired(
        val timeRange: TimeRange,
        val serviceType: DeliveryMode,
    ) : TimeSlotStatus()
}
