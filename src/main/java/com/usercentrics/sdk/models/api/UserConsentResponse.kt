/*
 * Holds one consent record decoded from JSON through kotlinx.serialization.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "timestamp" fills timestampInSeconds, which stays raw text and is not parsed into a
 * number.
 */
@Serializable
internal data class UserConsentResponse(
    val action: String,
    val settingsVersion: String,
    val status: Boolean,
    val templateId: String,
    @SerialName("timestamp") val timestampInSeconds: String,
    val updatedBy: String
)
