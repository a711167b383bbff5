/*
 * Basket id and time slot id, both required, for a dedicated Moshi adapter.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PatchCheckoutTimeSlotRequestBody(
    val basketId: String,
    val timeSlotId: String,
)
