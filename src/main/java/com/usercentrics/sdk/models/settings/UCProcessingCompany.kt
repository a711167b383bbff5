/*
 * Immutable serializable record of a company's name, address and data protection officer, all
 * non-null strings.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCProcessingCompany(
    val address: String,
    val dataProtectionOfficer: String,
    val name: String
)
