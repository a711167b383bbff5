package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * An order's time slot in the orders overview: start and end are read from firstSlotDate and
 * lastSlotDate.
 */
@JsonClass(generateAdapter = true)
data class RemoteShopOrderTimeSlot(
        @Json(name = "firstSlotDate") val start: String,
        @Json(name = "lastSlotDate") val end: String
)
