/*
 * Serializable pair of label strings, one for the on state and one for off.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
data class TCFLabelOnOff(
    val onLabel: String,
    val offLabel: String
)
