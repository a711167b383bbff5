/*
 * Groups the serializable color settings: shaded primary and text colors, colors for each button,
 * toggle colors, and plain strings for background, links and tabs.
 */
package com.usercentrics.sdk.models.settings

import com.usercentrics.sdk.ui.color.UCShadedColor
import kotlinx.serialization.Serializable

/**
 * Only manageButton has a default, so decoding accepts input that lacks it.
 */
@Serializable
internal data class UCCustomizationColor(
    val primary: UCShadedColor,
    val text: UCShadedColor,
    val acceptAllButton: UCCustomizationColorButton,
    val denyAllButton: UCCustomizationColorButton,
    val saveButton: UCCustomizationColorButton,
    val manageButton: UCCustomizationColorButton = UCCustomizationColorButton("#595959", "#F5F5F5", 4),
    val toggles: UCCustomizationColorToggles,
    val layerBackgroundColor:String,
    val linkColor:String,
    val tabColor:String

)
