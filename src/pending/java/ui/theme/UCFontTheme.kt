/*
 * Builds a font theme that always uses the platform default regular and bold typefaces, whatever
 * the input, and derives only the text sizes from the customization's base size.
 */
package ui.theme

import app.customization.FontCustomization
import android.graphics.Typeface
import app.ui.FontConfig

data class UCFontTheme(
    val font: Typeface,
    val fontBold: Typeface,
    val sizes: UCFontSize,
) {

    companion object {
        fun create(font: FontCustomization, config: FontConfig?) = UCFontTheme(
            font = Typeface.DEFAULT,
            fontBold = Typeface.DEFAULT_BOLD,
            sizes = UCFontSize.create(font.baseSize)
        )
    }
}
