/*
 * Immutable time slot with zoned start and end, a fee, an optional cutoff and a market id.
 */
package model

import java.time.ZonedDateTime

data class OrderDetailsTimeSlot(
    val startTime: ZonedDateTime,
    val endTime: ZonedDateTime,
    val fee: Int,
    val cutoffTime: ZonedDateTime?,
    val marketId: String
)
