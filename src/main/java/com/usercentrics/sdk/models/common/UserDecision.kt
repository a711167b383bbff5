/*
 * Serializable record pairing a service id with a nullable boolean status.
 */
package com.usercentrics.sdk.models.common

import kotlinx.serialization.Serializable

@Serializable
data class UserDecision(
    val serviceId: String,
    val status: Boolean?
)
