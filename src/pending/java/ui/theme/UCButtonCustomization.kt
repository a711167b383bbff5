/*
 * Turns one button's customization source into resolved colors and a corner radius: text and
 * background become null when parseHexColorOrNull yields null, and the radius passes through
 * unchanged.
 */
package ui.theme

import app.customization.ButtonCustomizationSource
import app.util.parseHexColorOrNull

data class UCButtonCustomization(
    val text: Int?,
    val background: Int?,
    val cornerRadius: Int
) {

    companion object {
        fun create(customization: ButtonCustomizationSource) = UCButtonCustomization(
            text = parseHexColorOrNull(customization.text),
            background = parseHexColorOrNull(customization.background),
            cornerRadius = customization.cornerRadius
        )
    }
}
