/*
 * Pairs a basket value with its delivery fee for a slot.
 */
package app.timeslot.model

import app.address.text.Price

data class TimeSlotFeeInfo(
    val basketValue: Price,
    val deliveryFee: Price,
)
