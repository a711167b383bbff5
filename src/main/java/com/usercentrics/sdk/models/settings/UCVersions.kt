/*
 * Serializable record of application, service and settings version strings, each non-null and
 * required.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCVersions(
    val application: String,
    val service: String,
    val settings: String
)
