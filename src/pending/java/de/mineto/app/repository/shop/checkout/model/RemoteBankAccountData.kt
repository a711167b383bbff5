package de.mineto.app.repository.shop.checkout.model

import rd.Json
import rd.JsonClass

/**
 * All three fields are required. Decoding throws if any is missing or null.
 */
@JsonClass(generateAdapter = true)
data class RemoteBankAccountData(
    @Json(name = "id") val id: String,
    @Json(name = "accountOwner") val accountOwner: String,
    @Json(name = "iban") val iban: String
)
