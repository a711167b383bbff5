/*
 * Serializable holder for an optional font family and size, each left null when absent.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCustomizationFont(
    val family: String? = null,
    val size: Int? = null
)
