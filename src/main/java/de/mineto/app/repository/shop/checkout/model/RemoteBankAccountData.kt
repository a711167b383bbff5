/*
 * Moshi model for a bank account with id, owner and IBAN, all required non-null strings.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteBankAccountData(
    @Json(name = "id") val id: String,
    @Json(name = "accountOwner") val accountOwner: String,
    @Json(name = "iban") val iban: String
)
