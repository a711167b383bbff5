/*
 * Serializable payload carrying app version, build number, platform, OS version, a numeric rating
 * and optional free-text feedback.
 */
package com.mineto.digital.msco.core2.network.feedback

import kotlinx.serialization.Serializable

@Serializable
data class SendFeedback(
    val appVersion: String,
    val buildNumber: String,
    val platform: String,
    val osVersion: String,
    val rating: Int,
    val feedback: String?
)
