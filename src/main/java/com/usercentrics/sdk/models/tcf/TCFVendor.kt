/*
 * Serializable vendor record keeping its five purpose and feature fields each as one string.
 */
package com.usercentrics.sdk.models.tcf

import kotlinx.serialization.Serializable

@Serializable
internal data class TCFVendor(
    val features: String,
    val legitimateInterest: String,
    val purposes: String,
    val specialFeatures: String,
    val specialPurposes: String,
)
