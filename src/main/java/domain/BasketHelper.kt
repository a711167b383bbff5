package domain

import app.timeslot.ShopTimeSlotOverviewViewData
import app.timeslot.TimeSlotRow

/**
 * Applies the user's choice to the time slot table: the chosen slot is the booked one (every other
 * slot is not), and a day is open as the user left it, the chosen slot's day when the user did not
 * touch it.
 */
class BasketHelper {
    fun updateSelection(
        timeSlotOverviewViewData: ShopTimeSlotOverviewViewData,
        slotSelectionMap: Map<Int, Boolean>,
        selectedTimeSlot: TimeSlotRow,
    ): ShopTimeSlotOverviewViewData = timeSlotOverviewViewData.copy(
        slotSections = timeSlotOverviewViewData.slotSections.map { section ->
            section.copy(
                isSectionOpen = slotSelectionMap[section.index] ?: (section.index == selectedTimeSlot.sectionIndex),
                content = section.content.copy(
                    timeSlots = section.content.timeSlots.map { it.copy(booked = it.slotId == selectedTimeSlot.slotId) },
                ),
            )
        },
    )
}
