/*
 * Describes one service decoded from JSON, which can nest further services of the same shape as
 * sub-consents.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let missing JSON keys decode as empty or false, and the JSON key legalBasisList fills
 * legalBasisEnumList.
 */
@Serializable
internal data class ApiService(
    val description: String? = "",
    val templateId: String = "",
    val version: String = "",
    @SerialName("legalBasisList")
    val legalBasisEnumList: List<String> = listOf(),
    val categorySlug: String = "",
    val defaultConsentStatus: Boolean = false,
    val isDeactivated: Boolean = false,
    val isHidden: Boolean = false,
    val subConsents: List<ApiService> = listOf(),
    val disableLegalBasis: Boolean? = false
)
