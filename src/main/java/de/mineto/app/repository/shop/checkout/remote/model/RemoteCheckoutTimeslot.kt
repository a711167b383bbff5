/*
 * Holds one checkout timeslot: an id, start and end text, and an integer service fee.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutTimeslot(
    val id: String,
    val startTime: String,
    val endTime: String,
    val serviceFee: Int
)
