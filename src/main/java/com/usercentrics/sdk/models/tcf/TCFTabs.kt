/*
 * Pairs two UCLabel values into one serializable object, which TCFSecondLayer nests as its tabs
 * field.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

@Serializable
internal data class TCFTabs(val purposes: UCLabel, val vendors: UCLabel)
