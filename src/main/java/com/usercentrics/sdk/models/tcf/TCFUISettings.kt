/*
 * Groups the serializable settings a TCF consent UI reads: shared customization, language, links
 * and branding, the TCF scope, and the button, layer, label and toggle settings. Being internal,
 * it can only be built or read inside this module.
 */
package com.usercentrics.sdk.models.tcf

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCCustomization
import com.usercentrics.sdk.models.settings.UCLanguage
import com.usercentrics.sdk.models.settings.UCLinks
import com.usercentrics.sdk.models.settings.UCPoweredBy
import kotlinx.serialization.Serializable
import tcf.TCFScope

/**
 * Every property type, TCFScope included, needs its own serializer, or the generated serializer
 * for this class will not compile.
 */
@Serializable
internal data class TCFUISettings(
    val customization: UCCustomization,
    val isEmbeddingsEnabled: Boolean,
    val language: UCLanguage,
    val links: UCLinks,
    val poweredBy: UCPoweredBy,
    val privacyButton: UCButton,
    val scope: TCFScope,
    val buttons: TCFButtons,
    val firstLayer: TCFFirstLayer,
    val labels: TCFLabels,
    val secondLayer: TCFSecondLayer,
    val toggles: TCFToggles
)
