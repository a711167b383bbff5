/*
 * The payment method choice to send, with an optional reuse option and birthday that both default
 * to null.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSelectPaymentMethodRequestBody(
    val paymentMethod: String,
    val reusePaymentDataOption: String? = null,
    val birthday: String? = null
)
