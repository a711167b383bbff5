/*
 * Holds general text labels as plain strings for encoding and decoding through
 * kotlinx.serialization.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Every field is required and non-null, so decoding fails if any key is missing.
 */
@Serializable
data class UCGeneralLabels(
    val consentGiven: String,
    val consentNotGiven: String,
    val consentType: String,
    val controllerId: String,
    val copy: String,
    val date: String,
    val decision: String,
    val explicit: String,
    val explicitLabel: String,
    val implicit: String,
    val implicitLabel: String,
    val processorId: String,
    val showMore: String,
    val readMore: String,
    val more: String,
)
