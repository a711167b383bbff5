/*
 * Serializable pair of a names list and an integer type; with no defaults, both must be present
 * when decoded.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiDataExchangeSetting (
        val names: List<String>,
        val type: Int
)
