package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Credit card data received from checkout endpoint.
 *
 * @property pseudoCardNumber the pseudo card number
 * @property brand cards brand
 */
@JsonClass(generateAdapter = true)
data class RemoteCheckoutCreditCardData(
    val pseudoCardNumber: String,
    val brand: String
)
