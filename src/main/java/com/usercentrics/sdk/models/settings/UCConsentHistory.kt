/*
 * Serializable record of one consent event, storing its timestamp three ways: seconds,
 * milliseconds and a formatted date.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Seconds are read and written under the key "timestamp", not the property name.
 */
@Serializable
data class UCConsentHistory(
    val action: UCConsentAction,
    val status: Boolean,
    val type: UCConsentType,
    val language: String,
    @SerialName("timestamp")val timestampInSeconds: Double,
    val versions: UCVersions,
    val formattedDate: String,
    val timestampInMillis: Long
)
