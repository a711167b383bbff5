/*
 * Name and address lines of the selected market, each possibly absent.
 */
package app.timeslot

data class TimeSlotMarketViewData(
    val marketName: String?,
    val marketStreetName: String?,
    val marketAreaCodeAndCity: String?,
)
