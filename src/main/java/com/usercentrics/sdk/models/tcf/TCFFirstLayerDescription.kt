/*
 * Holds the first-layer description texts: default is required, while additionalInfo and
 * resurfaceNote may be null.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
public data class TCFFirstLayerDescription(
    val additionalInfo: String?,
    val default: String,
    val resurfaceNote: String?,
)
