package de.mineto.app.repository.shop.checkout.model

import moshi.Json
import moshi.JsonClass

/**
 * The JSON key "paybackNumber" maps to number. An absent or null key gives null.
 */
@JsonClass(generateAdapter = true)
data class RemotePaybackNumber(
    @field:Json(name = "paybackNumber") val number: String?
)
