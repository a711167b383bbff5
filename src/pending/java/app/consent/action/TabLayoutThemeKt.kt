/*
 * Colors a tab layout's selected-tab indicator from the theme, keeping the current color when the
 * theme gives none.
 */
package app.consent.action

import com.google.android.material.tabs.TabLayout
import ui.theme.ThemeData

public fun TabLayout.applyTabIndicatorColor(theme: ThemeData) {
    val tabIndicatorColor = theme.colorPalette.tabIndicatorColor
    if (tabIndicatorColor != null) {
        this.setSelectedTabIndicatorColor(tabIndicatorColor.toInt())
    }
}
