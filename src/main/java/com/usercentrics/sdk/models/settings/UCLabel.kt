/*
 * Wraps one text label for kotlinx.serialization; decoding fails without the label key.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCLabel(
    val label: String
)
