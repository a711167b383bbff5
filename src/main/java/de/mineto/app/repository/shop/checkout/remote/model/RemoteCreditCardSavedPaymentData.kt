package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Saved credit card data of a payment method.
 */
@JsonClass(generateAdapter = true)
data class RemoteCreditCardSavedPaymentData(
    val id: Int,
    val creditCardExpiry: String,
    val pseudoCardNumber: String,
    val creditCardExpired: Boolean,
    val brand: String,
    val creditCardExpiresThisMonth: Boolean,
    val incomplete: Boolean,
)
