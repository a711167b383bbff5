/*
 * Serializable CCPA second-layer content in which no field has a default, so decoding fails if any
 * key is missing.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCTabs
import kotlinx.serialization.Serializable

@Serializable
internal data class CCPASecondLayer(
    val layerDescription: String,
    val hideLanguageSwitch: Boolean,
    val isOverlayEnabled: Boolean,
    val tabs: UCTabs,
    val title: String,
    val variant: CCPASecondLayerVariant
)
