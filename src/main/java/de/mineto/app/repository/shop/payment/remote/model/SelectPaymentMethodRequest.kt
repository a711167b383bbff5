/*
 * Carries the fields for selecting a payment method as JSON: five nullable strings, each
 * defaulting to null, so any subset can be set.
 */
package de.mineto.app.repository.shop.payment.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectPaymentMethodRequest(
    @Json(name = "reusePaymentDataOption") val reusePaymentDataOption: String? = null,
    @Json(name = "bic") val bic: String? = null,
    @Json(name = "iban") val iban: String? = null,
    @Json(name = "ownerName") val ownerName: String? = null,
    @Json(name = "birthday") val birthday: String? = null
)
