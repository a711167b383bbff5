/*
 * Holds the timeslot overview screen's market, day sections and free-weekday notice.
 */
package app.timeslot

data class ShopTimeSlotOverviewViewData(
    val market: TimeSlotMarketViewData?,
    val slotSections: List<TimeSlotSectionViewData>,
    val isFreeWeekDayInfoBoxEnabled: Boolean,
    val freeDay: String?
)
