/*
 * Holds a default description, an optional short description, and a flag enabling the short one.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
internal data class UCFirstLayerDescription(
    val isShortEnabled: Boolean,
    val defaultDescription: String,
    val shortDescription: String?
)
