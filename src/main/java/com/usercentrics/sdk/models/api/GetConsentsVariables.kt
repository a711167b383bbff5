/*
 * Serializable variables pairing a controllerId with a history flag.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
data class GetConsentsVariables(
    val controllerId: String,
    val history: Boolean
)
