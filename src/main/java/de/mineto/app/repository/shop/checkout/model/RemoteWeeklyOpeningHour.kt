/*
 * Holds one day's opening window as three required strings mapped from JSON.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWeeklyOpeningHour(
    @Json(name = "dayOfWeek")
    val dayOfWeek: String,
    @Json(name = "from")
    val from: String,
    @Json(name = "to")
    val to: String
)
