/*
 * Groups the serializable label and button data for three controls.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

/**
 * save and optOutNotice carry only a UCLabel, while showSecondLayer uses a UCButton.
 */
@Serializable
internal data class CCPAButtons(
    val save: UCLabel,
    val showSecondLayer: UCButton,
    val optOutNotice: UCLabel
)
