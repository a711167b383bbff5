/*
 * Assembles the full theme from a Customization by calling the palette, font, toggle and button
 * factories and copying the banner corner radius. The toggle theme is null if any toggle color
 * fails to parse. A tab border color that fails to parse makes the palette factory throw, and this
 * one with it.
 */
package ui.theme

import app.customization.Customization
import app.ui.ColorConfig

data class UCThemeData(
    val colorPalette: UCColorPalette,
    val fonts: UCFontTheme,
    val toggleTheme: UCToggleTheme?,
    val buttonTheme: UCButtonTheme,
    val bannerCornerRadius: Int
) {

    companion object {
        fun create(customization: Customization, config: ColorConfig?): UCThemeData {
            val colorPalette = UCColorPalette.create(customization.theme, config)
            // Only the color palette receives the caller's config; the font and toggle factories
            // are passed null.
            val fonts = UCFontTheme.create(customization.fonts, null)
            val toggleTheme = UCToggleTheme.create(customization.theme.toggleCustomizationColor, null)
            val bannerCornerRadius = customization.bannerCornerRadius
            val buttonTheme = UCButtonTheme.create(customization.theme)

            return UCThemeData(
                colorPalette = colorPalette,
                fonts = fonts,
                toggleTheme = toggleTheme,
                buttonTheme = buttonTheme,
                bannerCornerRadius = bannerCornerRadius
            )
        }
    }
}
