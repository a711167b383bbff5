/*
 * Resolves six toggle colors, a background and an icon color for each of the active, inactive and
 * disabled states, from hex strings into color ints. It also exposes four Android view-state sets
 * that cover enabled or disabled combined with checked or unchecked.
 */
package ui.theme

import app.customization.ToggleCustomizationColor
import app.ui.ToggleConfig
import app.util.parseHexColorOrNull

data class UCToggleTheme(
    val activeBackground: Int,
    val inactiveBackground: Int,
    val disabledBackground: Int,
    val activeIcon: Int,
    val inactiveIcon: Int,
    val disabledIcon: Int,
) {

    companion object {
        /**
         * A negative attribute id in an Android state set means that state must be absent, so this
         * set matches a view that is neither enabled nor checked.
         */
        val disabledUncheckedState = intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_checked)
        val disabledCheckedState = intArrayOf(-android.R.attr.state_enabled, android.R.attr.state_checked)
        val enabledCheckedState = intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
        val enabledUncheckedState = intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)

        // Returns null when any of the toggle colors is missing or cannot be parsed
        fun create(toggleCustomizationColor: ToggleCustomizationColor, config: ToggleConfig?): UCToggleTheme? {
            // runCatching turns the exception from any failed non-null assertion into a null
            // result. One bad color therefore discards the whole toggle theme instead of yielding
            // partial colors. Exceptions thrown by parseHexColorOrNull itself also end up as null.
            return runCatching {
                // Colors are parsed in this order, and the first failure ends the block, so the
                // colors after it are never parsed.
                val activeBackground = parseHexColorOrNull(toggleCustomizationColor.activeBackground)!!
                val inactiveBackground = parseHexColorOrNull(toggleCustomizationColor.inactiveBackground)!!
                val disabledBackground = parseHexColorOrNull(toggleCustomizationColor.disabledBackground)!!
                val activeIcon = parseHexColorOrNull(toggleCustomizationColor.activeIcon)!!
                val inactiveIcon = parseHexColorOrNull(toggleCustomizationColor.inactiveIcon)!!
                val disabledIcon = parseHexColorOrNull(toggleCustomizationColor.disabledIcon)!!

                UCToggleTheme(
                    activeBackground = activeBackground,
                    inactiveBackground = inactiveBackground,
                    disabledBackground = disabledBackground,
                    activeIcon = activeIcon,
                    inactiveIcon = inactiveIcon,
                    disabledIcon = disabledIcon
                )
            }.getOrNull()
        }
    }
}
