/*
 * Holds one service's descriptive data as an immutable serializable record: string lists for
 * collected data, purposes, recipients, legal basis and technologies, plus nested objects for
 * distribution, language, processing company, URLs and device storage.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

/**
 * Only retentionPeriodDescription and cookieMaxAgeSeconds have defaults, so by default
 * kotlinx.serialization lets only those two be missing when decoding; every other property must be
 * present, though the nullable ones may hold null.
 */
@Serializable
internal data class UCBasicService(
    val dataCollected: List<String>,
    val dataDistribution: UCDataDistribution,
    val dataPurposes: List<String>,
    val dataRecipients: List<String>,
    val serviceDescription: String,
    val id: String,
    val language: UCLanguage,
    val legalBasis: List<String>,
    val name: String,
    val isHidden: Boolean?,
    val disableLegalBasis: Boolean?,
    val processingCompany: UCProcessingCompany,
    val retentionPeriodDescription: String = "",
    val technologiesUsed: List<String>,
    val urls: UCURLs,
    val version: String,

    val cookieMaxAgeSeconds: Double? = null,
    val usesNonCookieAccess: Boolean?,
    val deviceStorageDisclosureUrl: String?,
    val deviceStorage: UCDisclosuresObjectResponse?
)
