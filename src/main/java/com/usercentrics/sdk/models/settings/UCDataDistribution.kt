/*
 * Serializable pair of strings for the processing location and the third-party countries; neither
 * has a default, so deserializing needs both.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class UCDataDistribution(
    val processingLocation: String,
    val thirdPartyCountries: String
)
