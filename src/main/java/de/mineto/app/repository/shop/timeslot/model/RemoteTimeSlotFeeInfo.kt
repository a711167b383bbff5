package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.JsonClass

/**
 * One fee staggering: the minimum basket value in cents and the delivery fee in cents from it on.
 */
@JsonClass(generateAdapter = true)
data class RemoteTimeSlotFeeInfo(
    val basketValue: Int,
    val deliveryFee: Int,
)
