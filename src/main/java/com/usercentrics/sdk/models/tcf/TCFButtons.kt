/*
 * Serializable holder of five button labels, each a UCLabel; none has a default, so decoding
 * requires all five.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

@Serializable
internal data class TCFButtons(
    val acceptAll: UCLabel,
    val denyAll: UCLabel,
    val save: UCLabel,
    val manageSettings: UCLabel,
    val showVendorTab: UCLabel
)
