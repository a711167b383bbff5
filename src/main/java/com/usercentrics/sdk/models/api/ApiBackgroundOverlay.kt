/*
 * Serializable overlay model with a required darken integer and a required integer target list.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiBackgroundOverlay(
    val darken: Int,
    val target: List<Int>
)
