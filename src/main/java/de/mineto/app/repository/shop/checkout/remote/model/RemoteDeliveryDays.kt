/*
 * Holds one delivery window: a day number with start and end times as strings.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDeliveryDays(

    val day: Int,

    val fromTime: String,

    val toTime: String
) {
}
