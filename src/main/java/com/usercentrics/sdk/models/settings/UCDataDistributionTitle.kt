/*
 * Holds two serializable title strings: a processing-location title and a third-party-countries
 * title.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDataDistributionTitle (
        val processingLocationTitle : String,
        val thirdPartyCountriesTitle : String
)
