/*
 * Describes one sub-order as read by Moshi: timeSlot alone may be null, while channel, isOpen,
 * status and orderActions are required and non-null.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSubOrder(
    @Json(name = "channel")
    val channel: String,

    @Json(name = "isOpen")
    val isOpen: Boolean,

    @Json(name = "status")
    val status: String,

    @Json(name = "timeSlot")
    val timeSlot: RemoteTimeSlot?,

    @Json(name = "orderActions")
    val orderActions: List<String>,
)
