/*
 * Resolves the theme's hex color strings into color ints for text shades, layer backgrounds, the
 * selected tab, links, the overlay and the tab border. The four text shades come from the theme's
 * shaded color object. The overlay string is combined with overlayAlpha through withAlpha before
 * parsing. All fields but tabsBorderColor stay nullable when parsing fails.
 */
package ui.theme

import app.customization.ThemeCustomization
import app.ui.ColorConfig
import app.util.parseHexColorOrNull
import app.util.withAlpha
import com.usercentrics.sdk.ui.color.UsercentricsShadedColor

data class UCColorPalette(
    val text100: Int?,
    val text80: Int?,
    val text16: Int?,
    val text2: Int?,
    val layerBackgroundColor: Int?,
    val layerBackgroundSecondaryColor: Int?,
    val selectedTabColor: Int?,
    val linkColor: Int?,
    val overlayColor: Int?,
    val tabsBorderColor: Int
) {

    companion object {
        /**
         * The non-null assertion on tabsBorderColor throws when that string fails to parse, so
         * create throws instead of returning a palette.
         */
        fun create(customizationColor: ThemeCustomization, config: ColorConfig?): UCColorPalette {
            val shadedColor: UsercentricsShadedColor = customizationColor.shadedColor

            // Nullable fields receive null rather than a default when their string cannot be
            // parsed.
            return UCColorPalette(
                text100 = parseHexColorOrNull(shadedColor.a()),
                text80 = parseHexColorOrNull(shadedColor.d()),
                text16 = parseHexColorOrNull(shadedColor.b()),
                text2 = parseHexColorOrNull(shadedColor.c()),
                layerBackgroundColor = parseHexColorOrNull(customizationColor.layerBackgroundColor),
                layerBackgroundSecondaryColor = parseHexColorOrNull(customizationColor.layerBackgroundSecondaryColor),
                selectedTabColor = parseHexColorOrNull(customizationColor.selectedTabColor),
                linkColor = parseHexColorOrNull(customizationColor.linkColor),
                overlayColor = parseHexColorOrNull(withAlpha(customizationColor.overlayColor, customizationColor.overlayAlpha)),
                tabsBorderColor = parseHexColorOrNull(customizationColor.tabsBorderColor)!!,
            )
        }
    }
}
