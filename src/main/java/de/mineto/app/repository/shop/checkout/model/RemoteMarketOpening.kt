/*
 * Describes a market's opening state: four optional date strings for first opening, final closure
 * and a temporary closure span, plus required lists of special and weekly opening hours.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMarketOpening(
    @Json(name = "finalClosureDate")
    val closingDate: String?,
    @Json(name = "firstOpeningDate")
    val openingDate: String?,
    @Json(name = "temporaryClosedFrom")
    val temporaryClosedFrom: String?,
    @Json(name = "temporaryClosedUntil")
    val temporaryClosedUntil: String?,
    @Json(name = "specialOpeningHours")
    val specialOpeningHours: List<RemoteSpecialOpeningHour>,
    @Json(name = "weeklyOpeningHours")
    val weeklyOpeningHours: List<RemoteWeeklyOpeningHour>
)
