/*
 * Holds one special opening-hours entry from JSON: required string start date, end date and hours.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSpecialOpeningHour(
    @Json(name = "startDate")
    val startDate: String,

    @Json(name = "endDate")
    val endDate: String,

    @Json(name = "hours")
    val hours: String,
)
