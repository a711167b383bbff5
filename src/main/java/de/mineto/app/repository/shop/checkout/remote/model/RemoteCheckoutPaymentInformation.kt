/*
 * Checkout payment choice: a required method string plus optional direct debit data, card data and
 * payee address.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCheckoutPaymentInformation(
    val paymentMethod: String,
    val directDebitData: RemoteCheckoutDirectDebitData?,
    val creditCardData: RemoteCheckoutCreditCardData?,
    val payeeAddress: String?
)
