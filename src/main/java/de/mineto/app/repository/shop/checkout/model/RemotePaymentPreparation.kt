/*
 * Describes a prepared payment request as read from JSON: its id, the option lists, whether a
 * billing agreement exists, and optional bank, card, last-method and birthday data.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the four nullable properties may be null; the id, both lists and the flag are non-null.
 */
@JsonClass(generateAdapter = true)
data class RemotePaymentPreparation(
    @field:Json(name = "paymentRequestId") val paymentRequestId: String,
    @field:Json(name = "options") val options: List<String>,
    @field:Json(name = "possibleOptions") val possibleOptions: List<String>,
    @field:Json(name = "hasBillingAgreement") val hasBillingAgreement: Boolean,
    @field:Json(name = "bankAccountData") val bankAccountData: RemoteBankAccountData?,
    @field:Json(name = "creditCardData") val creditCardData: RemoteCreditCardData?,
    @field:Json(name = "lastSelectedPaymentMethod") val lastSelectedPaymentMethod: String?,
    @field:Json(name = "birthday") val birthday: String?
)
