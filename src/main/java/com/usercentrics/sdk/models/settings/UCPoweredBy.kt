/*
 * Immutable serializable settings holding an enabled flag, a label, a required labelled link and
 * an optional partner link.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCPoweredBy(
    val isEnabled:  Boolean,
    val label:      String,
    val partnerUrl: String?,
    val partnerUrlLabel: String?,
    val url:        String,
    val urlLabel:   String
)
