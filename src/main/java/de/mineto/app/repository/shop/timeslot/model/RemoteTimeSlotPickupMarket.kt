/*
 * The pickup store's address for a time slot; all four strings are required and non-null.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotPickupMarket(
    val companyName: String,
    val street: String,
    val zipCode: String,
    val city: String,
)
