/*
 * Serializable link holding a label, a nullable URL and a UCLinkType.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.models.api.UCLinkType
import kotlinx.serialization.Serializable

@Serializable
data class UCLink(val label: String, val url: String?, val linkType: UCLinkType)
