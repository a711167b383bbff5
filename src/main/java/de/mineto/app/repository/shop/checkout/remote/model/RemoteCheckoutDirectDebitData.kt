package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Direct debit data received from the checkout endpoint.
 *
 * @property bankName the bank's name
 * @property accountOwner owner of the bank account
 * @property iban given iban number
 */
@JsonClass(generateAdapter = true)
data class RemoteCheckoutDirectDebitData(
    val bankName: String?,
    val accountOwner: String,
    val iban: String
)
