/*
 * Wraps a single optional Payback number read from the paybackNumber JSON key.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackNumber(
    @field:Json(name = "paybackNumber") val number: String?
)
