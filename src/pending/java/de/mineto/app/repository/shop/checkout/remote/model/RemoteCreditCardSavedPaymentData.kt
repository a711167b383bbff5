package de.mineto.app.repository.shop.checkout.remote.model

import w9.g_2

/**
 * Saved credit card data of a payment method.
 */
@g_2(generateAdapter = true)
data class RemoteCreditCardSavedPaymentData(
    val id: Int,
    val creditCardExpiry: String,
    val pseudoCardNumber: String,
    val creditCardExpired: Boolean,
    val brand: String,
    val creditCardExpiresThisMonth: Boolean,
    val incomplete: Boolean,
)
