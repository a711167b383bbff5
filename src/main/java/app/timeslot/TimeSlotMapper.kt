/*
 * Maps a TimeSlotOverview into screen view data. There is one section per day, carrying its
 * position, and each slot row records the index of its section. toTimeSlot turns a row back into a
 * domain slot.
 */
package app.timeslot

import app.mappers.PriceFormatter3 as PriceFormatter
import app.timeslot.model.TimeRange
import app.timeslot.model.TimeSlot
import app.timeslot.model.TimeSlotOverview
import app.timeslot.model.TimeSlotSection
import timeslot.common.isEmptySlot

private fun buildSection(
    section: TimeSlotSection,
    index: Int,
    selectedIndex: Int,
): TimeSlotSectionViewData {
    // Only the section at selectedIndex is open; an out-of-range value such as -1 leaves every
    // section closed.
    val isSectionOpen = index == selectedIndex
    val date = section.dateTime
    val timeSlots = section.timeSlots.map { it.toSlotItem(index) }
    // all() is true on an empty list, so a section without slots counts as free; any() makes it
    // not green.
    val isFree = section.timeSlots.all { it.isEmptySlot() }
    val isGreen = section.timeSlots.any { it.isGreen }
    val content = TimeSlotTableItem(
        isFree = isFree,
        isGreen = isGreen,
        timeSlots = timeSlots,
    )
    return TimeSlotSectionViewData(
        index = index,
        date = date,
        isSectionOpen = isSectionOpen,
        content = content,
    )
}

/**
 * sectionIndex, the formatted fee and isFree are dropped; only the raw fields return.
 */
fun TimeSlotRow.toTimeSlot(): TimeSlot = TimeSlot(
    booked = booked,
    timeRange = TimeRange(start, end),
    slotId = slotId,
    serviceFee = serviceFee,
    isGreen = isGreen,
)

private fun TimeSlot.toSlotItem(sectionIndex: Int): TimeSlotRow = TimeSlotRow(
    slotId = slotId,
    sectionIndex = sectionIndex,
    booked = booked,
    start = timeRange.start,
    end = timeRange.end,
    fee = PriceFormatter.formatFloat(serviceFee?.eur ?: 0f),
    serviceFee = serviceFee,
    isFree = isEmptySlot(),
    isGreen = isGreen,
)

fun TimeSlotOverview.toOverview(
    selectedIndex: Int,
    isFreeWeekDayInfoBoxEnabled: Boolean,
    freeDay: String?,
): ShopTimeSlotOverviewViewData = ShopTimeSlotOverviewViewData(
    market = selectedMarket?.let { market ->
        TimeSlotMarketViewData(
            marketName = market.companyName,
            marketStreetName = market.street,
            marketAreaCodeAndCity = market.street2,
        )
    },
    slotSections = timeSlotSections.mapIndexed { index, section ->
        buildSection(section, index, selectedIndex)
    },
    isFreeWeekDayInfoBoxEnabled = isFreeWeekDayInfoBoxEnabled,
    freeDay = freeDay
)
