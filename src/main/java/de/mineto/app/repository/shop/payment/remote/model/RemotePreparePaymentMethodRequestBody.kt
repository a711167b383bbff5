package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.JsonClass

/**
 * A [JsonClass] that represents a request body for preparing a payment method.
 */
@JsonClass(generateAdapter = true)
data class RemotePreparePaymentMethodRequestBody(
        val paymentCallbackTarget: String = "PRS",
        val directDebitData: DirectDebitData? = null
) {
    /**
     * This type has its own generated adapter, which requires ownerName and iban when it is read
     * from JSON.
     */
    @JsonClass(generateAdapter = true)
    data class DirectDebitData(
            val ownerName: String,
            val iban: String,
            val bic: String?
    )
}
