/*
 * One day section: its position, date, open state and slot table.
 */
package app.timeslot

import java.time.ZonedDateTime

data class TimeSlotSectionViewData(
    val index: Int,
    val date: ZonedDateTime,
    val isSectionOpen: Boolean,
    val content: TimeSlotTableItem,
)
