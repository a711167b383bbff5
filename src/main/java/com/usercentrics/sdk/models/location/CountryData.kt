/*
 * Serializable country record with code, name and region code, all required when decoding.
 */
package com.usercentrics.sdk.models.location

import kotlinx.serialization.Serializable

@Serializable
internal data class CountryData(
    val countryCode: String,
    val countryName: String,
    val regionCode: String
)
