/*
 * Serializable disclosure entry with an identifier, a type, an optional max age in seconds and
 * domain, purpose numbers and a name.
 */
package com.usercentrics.sdk.models.settings

import disclosure.DisclosureType
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing purposes or name field becomes an empty list or empty string, but an
 * explicit null name stays null.
 */
@Serializable
internal data class UCDisclosuresObject(
    val identifier: String,
    val type: DisclosureType,
    val maxAgeSeconds: Double? = null,
    val domain: String? = null,
    val purposes: List<Int> = emptyList(),
    val name: String? = "",
)
