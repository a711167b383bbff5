/*
 * Moshi model whose single required timeSlot object parses into RemoteCheckoutTimeSlot.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutTimeSlotBooking(
    @Json(name = "timeSlot")
    val timeSlot: RemoteCheckoutTimeSlot
)
