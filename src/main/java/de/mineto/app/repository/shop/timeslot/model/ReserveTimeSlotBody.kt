/*
 * Request body for reserving a slot: slotId is required, while deliveryAddressId and
 * modifiedOrderId default to null when omitted.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReserveTimeSlotBody(
    @Json(name = "slotId") val slotId: String,
    @Json(name = "deliveryAddressId") val deliveryAddressId: String? = null,
    @Json(name = "modifiedOrderId") val modifiedOrderId: String? = null,
)
