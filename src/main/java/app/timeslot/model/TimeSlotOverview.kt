/*
 * Groups slot sections with the selected market, which may be null.
 */
package app.timeslot.model

import timeslot.LocalMarketOffersInfo

data class TimeSlotOverview(
    val timeSlotSections: List<TimeSlotSection>,
    val selectedMarket: LocalMarketOffersInfo?,
)
