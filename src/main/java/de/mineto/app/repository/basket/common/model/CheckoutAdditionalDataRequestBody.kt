/*
 * Basket id plus optional message and phone number, marked for a dedicated Moshi adapter.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutAdditionalDataRequestBody(
    val basketId: String,
    val additionalMessage: String?,
    val phoneNumber: String?,
)
