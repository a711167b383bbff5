package de.mineto.app.repository.shop.checkout.remote.model

import payment.RemotePaymentMethodDetails

import w9.g_2

/**
 * Only key is required; variants and saved card data may be null.
 */
@g_2(generateAdapter = true)
data class RemoteCreditCardPaymentMethodDetails(
    override val key: String,
    override val variants: List<String>?,
    val savedPaymentData: RemoteCreditCardSavedPaymentData?,
) : RemotePaymentMethodDetails
