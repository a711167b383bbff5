/*
 * Models one service record from an aggregator API response as an immutable kotlinx.serialization
 * data class, with no behavior of its own. Text, list and flag fields about the service, its
 * processing company, data handling and device storage are all values, so the record is consumed
 * only by reading them.
 */
package com.usercentrics.sdk.models.api

import com.usercentrics.sdk.models.settings.UCDisclosuresObjectResponse
import kotlinx.serialization.Serializable
import serializers.StringListSerializer

/**
 * Only templateId and version lack defaults, so a payload missing either fails to decode. Every
 * other absent key takes its default, which is an empty string or list for most fields and null
 * for the nullable ones. The four fields marked with StringListSerializer decode through that
 * custom serializer instead of the standard list serializer.
 */
@Serializable
internal data class ApiAggregatorService(
    val description: String? = "",
    val descriptionOfService: String = "",
    val templateId: String,
    val version: String,
    val addressOfProcessingCompany: String = "",
    val cookiePolicyURL: String = "",
    @Serializable(with = StringListSerializer::class)
    val dataCollectedList: List<String> = emptyList(),
    val dataProtectionOfficer: String = "",
    val dataProcessor: String? = "",
    val dataProcessors: List<String>? = emptyList(),
    val dataPurposes: List<String> = emptyList(),
    @Serializable(with = StringListSerializer::class)
    val dataPurposesList: List<String> = emptyList(),
    @Serializable(with = StringListSerializer::class)
    val dataRecipientsList: List<String> = emptyList(),
    val isHidden: Boolean? = null,
    val language: String = "",
    val languagesAvailable: List<String> = emptyList(),
    val legalBasisList: List<String> = emptyList(),
    val legalGround: String = "",
    val linkToDpa: String = "",
    val locationOfProcessing: String = "",
    val nameOfProcessingCompany: String = "",
    val optOutUrl: String = "",
    val policyOfProcessorUrl: String = "",
    val privacyPolicyURL: String = "",
    val processingCompany: String? = "",
    val retentionPeriodDescription: String = "",
    val retentionPeriodList: List<String> = emptyList(),
    @Serializable(with = StringListSerializer::class)
    val technologyUsed: List<String> = emptyList(),
    val thirdCountryTransfer: String = "",
    val cookieMaxAgeSeconds: Double? = null,
    val usesNonCookieAccess: Boolean? = null,
    val deviceStorageDisclosureUrl: String? = null,
    val deviceStorage: UCDisclosuresObjectResponse? = null,
)
