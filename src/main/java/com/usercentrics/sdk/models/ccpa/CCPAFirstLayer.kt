/*
 * Holds serializable first-layer display settings: description, title, variant, and overlay and
 * language-switch flags.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCFirstLayerDescription
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is missing.
 */
@Serializable
internal data class CCPAFirstLayer(
    val layerDescription: UCFirstLayerDescription,
    val isOverlayEnabled: Boolean,
    val title: String,
    val variant: CCPAFirstLayerVariant,
    val hideLanguageSwitch: Boolean
)
