/*
 * Holds a sub-order's time slot as two optional date strings, either of which may be null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlot(
    @Json(name = "firstSlotDate")
    val firstSlotDate: String?,

    @Json(name = "lastSlotDate")
    val lastSlotDate: String?,
)
