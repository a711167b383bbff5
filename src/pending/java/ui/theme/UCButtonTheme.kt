/*
 * Holds the resolved styles for five buttons (accept all, deny all, manage, save and ok), each
 * built from the matching entry of the theme customization.
 */
package ui.theme

import app.customization.ThemeCustomization

data class UCButtonTheme(
    val acceptAll: UCButtonCustomization,
    val denyAll: UCButtonCustomization,
    val manage: UCButtonCustomization,
    val save: UCButtonCustomization,
    val ok: UCButtonCustomization
) {

    companion object {
        /**
         * Each button is resolved on its own, so a color that fails to parse leaves only that
         * button's field null.
         */
        fun create(customization: ThemeCustomization) = UCButtonTheme(
            acceptAll = UCButtonCustomization.create(customization.acceptAll),
            denyAll = UCButtonCustomization.create(customization.denyAll),
            manage = UCButtonCustomization.create(customization.manage),
            save = UCButtonCustomization.create(customization.save),
            ok = UCButtonCustomization.create(customization.ok)
        )
    }
}
