/*
 * Wraps a list of disclosure entries for serialization.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * The disclosures field has no default, so decoding input without it fails.
 */
@Serializable
internal data class UCDisclosuresObjectResponse(
    val disclosures: List<UCDisclosuresObject>,
)
