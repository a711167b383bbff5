/*
 * Serializable first-layer settings grouping a description, title, logo position and flags for
 * overlay, deny button and language switch.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
internal data class UCFirstLayer(
    val layerDescription: UCFirstLayerDescription,
    val isOverlayEnabled: Boolean,
    val title: String,
    val hideButtonDeny: Boolean,
    val hideLanguageSwitch: Boolean,
    val logoPosition: UCLogoPosition
)
