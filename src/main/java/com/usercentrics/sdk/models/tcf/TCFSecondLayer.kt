/*
 * Holds two texts, five boolean display switches and a nested TCFTabs value, decoded together; no
 * field has a default, so each is required.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
internal data class TCFSecondLayer(
    val description: String,
    val isOverlayEnabled: Boolean,
    val title: String,
    val hideButtonDeny: Boolean,
    val hideLegitimateInterestToggles: Boolean,
    val hideToggles: Boolean,
    val showToggleAllVendors: Boolean,
    val tabs: TCFTabs
)
