/*
 * Models a payment process read from JSON: a required process id with an optional redirect and an
 * optional selected payment method.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaymentProcessData(
    @Json(name = "paymentProcessId") val paymentProcessId: String,
    @Json(name = "redirectData") val redirectData: RemotePaymentRedirectData?,
    @Json(name = "selectedPaymentMethod") val selectedPaymentMethod: String?
) {
    /**
     * Redirect target: every field is non-null, so decoding fails if one is missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class RemotePaymentRedirectData(
        @Json(name = "bodyParameters") val bodyParameters: Map<String, String>,
        @Json(name = "method") val method: String,
        @Json(name = "url") val url: String
    )
}
