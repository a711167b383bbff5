/*
 * Holds the start and end of a slot as zoned date-times.
 */
package app.timeslot.model

import java.time.ZonedDateTime

data class TimeRange(
    val start: ZonedDateTime,
    val end: ZonedDateTime
)
