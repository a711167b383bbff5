/*
 * Serializable CCPA settings in which every field is nullable and defaults to null, so absent keys
 * decode as null.
 */
package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

@Serializable
internal data class CCPAOptions(
    val isEnabled: Boolean? = null,
    val displayCmpOnlyToRegionUsers: CCPARegion? = null,
    val showCmpOnFirstTimeVisit: Boolean? = null,
    val reshowCmpInDays: Int? = null,
    val iabLspaAgreementExists: Boolean? = null
)
