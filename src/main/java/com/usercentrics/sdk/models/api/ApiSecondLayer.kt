/*
 * Optional second-layer labels and flags decoded with kotlinx.serialization, where any missing
 * JSON key leaves its field null.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSecondLayer(
    val tabsCategoriesLabel: String? = null,
    val tabsServicesLabel: String? = null,
    val hideButtonDeny: Boolean? = null,
    val hideLanguageSwitch: Boolean? = null
)
