package de.mineto.app.repository.shop.address.model

import com.squareup.moshi.JsonClass

/**
 * The fields the backend refused, field name to reason.
 */
@JsonClass(generateAdapter = true)
data class RemoteAddressViolations(
    val violations: Map<String, String>
)
