/*
 * Holds a payment method's key, optional variants and optional saved card data as a
 * PaymentMethodDetails for Moshi.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import payment.PaymentMethodDetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCreditCardPaymentMethodDetails(
    override val key: String,
    override val variants: List<String>?,
    val savedPaymentData: RemoteCreditCardSavedPaymentData?,
) : PaymentMethodDetails
