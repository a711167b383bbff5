/*
 * Bundles ten settings objects into one immutable value that kotlinx.serialization can encode and
 * decode as a single unit.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding input that lacks any of the ten fields fails with
 * an exception instead of producing a partial object.
 */
@Serializable
internal data class UISettings(
    val customization: UCCustomization,
    val isEmbeddingsEnabled: Boolean,
    val language: UCLanguage,
    val links: UCLinks,
    val poweredBy: UCPoweredBy,
    val privacyButton: UCButton,
    val buttons: UCButtons,
    val firstLayer: UCFirstLayer,
    val labels: UCLabels,
    val secondLayer: UCSecondLayer
)
