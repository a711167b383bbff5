/*
 * Describes the JSON request body for changing a basket's payment option; only basketId and
 * paymentOption are required, and the rest default to null.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePatchPaymentMethodRequestBody(
    val basketId: String,
    val paymentOption: String,
    val reusePaymentDataOption: String? = null,
    val birthday: String? = null,
    val directDebitIban: String? = null,
    val directDebitAccountOwner: String? = null,
)
