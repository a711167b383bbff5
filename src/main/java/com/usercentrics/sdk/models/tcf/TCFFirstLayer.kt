/*
 * Groups the first-layer TCF screen settings into one immutable value: texts, a nested description
 * and disclaimer, visibility flags and a logo position.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.gdpr.UCLogoPosition
import kotlinx.serialization.Serializable

/**
 * No property has a default, so callers must supply every one.
 */
@Serializable
public data class TCFFirstLayer(
    val appLayerNoteResurface: String,
    val description: TCFFirstLayerDescription,
    val disclaimer: TCFFirstLayerDisclaimer,
    val hideNonIabPurposes: Boolean,
    val hideButtonDeny: Boolean,
    val hideToggles: Boolean,
    val isOverlayEnabled: Boolean,
    val showDescriptions: Boolean,
    val title: String,
    val logoPosition: UCLogoPosition,
)
