package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

/**
 * Saved bank account data for direct debit payments
 */
@JsonClass(generateAdapter = true)
data class RemoteDirectDebitSavedPaymentData(
    val id: Int,
    val iban: String,
    val accountOwner: String,
    val bankName: String?
)
