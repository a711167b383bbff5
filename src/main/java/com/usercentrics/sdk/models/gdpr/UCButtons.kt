package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import com.usercentrics.sdk.models.settings.UCLabel
import kotlinx.serialization.Serializable

/**
 * Contains labels and buttons of the gdpr buttons.
 *
 * @param acceptAll label for "accept all" button.
 * @param denyAll "deny all" button.
 * @param save label for "save" button.
 * @param showSecondLayer "show second layer" button.
 * */
@Serializable
data class UCButtons(
    val acceptAll: UCLabel,
    val denyAll: UCButton,
    val save: UCLabel,
    val showSecondLayer: UCButton
)
