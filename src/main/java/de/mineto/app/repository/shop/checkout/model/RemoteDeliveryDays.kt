/*
 * Holds a required day number and required from and to time strings, read and written under the
 * same JSON keys.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDeliveryDays(
	@field:Json(name = "day")
	val day: Int,
	@field:Json(name = "fromTime")
	val fromTime: String,
	@field:Json(name = "toTime")
	val toTime: String
)
