/*
 * Describes a direct debit payment method with a key, optional variants and optional saved payment
 * data.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass
import payment.PaymentMethodDetails

@JsonClass(generateAdapter = true)
data class RemoteDirectDebitPaymentMethodDetails(
    override val key: kotlin.String,
    override val variants: List<String>?,
    val savedPaymentData: RemoteDirectDebitSavedPaymentData?
) : PaymentMethodDetails
