/*
 * Groups the UI settings used for CCPA into one immutable value that kotlinx.serialization can
 * encode and decode, combining shared settings types with CCPA-specific button and layer types.
 */
package com.usercentrics.sdk.models.ccpa

import com.usercentrics.sdk.models.gdpr.UCLabels
import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding throws a SerializationException whenever any of the
 * ten fields is missing from the input.
 */
@Serializable
internal data class CCPAUISettings(
    val customization: UCCustomization,
    val isEmbeddingsEnabled: Boolean,
    val language: UCLanguage,
    val links: UCLinks,
    val poweredBy: UCPoweredBy,
    val privacyButton: UCButton,
    val buttons: CCPAButtons,
    val firstLayer: CCPAFirstLayer,
    val labels: UCLabels,
    val secondLayer: CCPASecondLayer,
)
