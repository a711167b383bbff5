/*
 * Serializable holder for two optional hide flags and an optional logo position.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoded input may omit any of them.
 */
@Serializable
internal data class ApiFirstLayer(
    val hideButtonDeny: Boolean? = null,
    val hideLanguageSwitch: Boolean? = null,
    val logoPosition: UCLogoPosition? = null,
)
