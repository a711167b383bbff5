/*
 * Serializable wrapper that nests one required CountryData under clientLocation.
 */
package com.usercentrics.sdk.models.location

import kotlinx.serialization.Serializable

@Serializable
internal data class LocationData(
    val clientLocation: CountryData
)
