/*
 * Pairs the general and service label sets in one serializable value; kotlinx.serialization
 * requires both nested types to be serializable too.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCGeneralLabels
import com.usercentrics.sdk.models.settings.UCServiceLabels
import kotlinx.serialization.Serializable

@Serializable
internal data class UCLabels(
    val general: UCGeneralLabels,
    val service: UCServiceLabels
)
