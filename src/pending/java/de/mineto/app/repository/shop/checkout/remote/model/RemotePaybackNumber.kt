package de.mineto.app.repository.shop.checkout.remote.model

import w9.g_2

/**
 * The only field is nullable, so an empty JSON object is valid input.
 */
@g_2(generateAdapter = true)
data class RemotePaybackNumber(
    val paybackNumber: String?
)
