/*
 * Pairs a start and an end ZonedDateTime into one time slot value.
 */
package model

import java.time.ZonedDateTime

data class OrderTimeSlot(val startTime: ZonedDateTime, val endTime: ZonedDateTime)
