/*
 * Holds the serializable labels for the consent and legitimate-interest toggles, plus a
 * TCFLabelOnOff for the special-features toggle.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

@Serializable
data class TCFToggles(
    val consent: UCLabel,
    val legitimateInterest: UCLabel,
    val specialFeaturesToggle: TCFLabelOnOff
)
