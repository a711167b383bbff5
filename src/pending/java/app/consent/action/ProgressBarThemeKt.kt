/*
 * Tints a progress bar's indeterminate drawable with the theme's progress bar color; a missing
 * color or drawable leaves the bar untouched.
 */
package app.consent.action

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ProgressBar
import ui.theme.ThemeData

public fun ProgressBar.applyThemeTint(theme: ThemeData) {
    val progressBarColor = theme.colorPalette.progressBarColor
    if (progressBarColor != null) {
        val color = progressBarColor.toInt()
        val indeterminateDrawable = this.indeterminateDrawable
        if (indeterminateDrawable != null) {
            // SRC_IN keeps the drawable's alpha shape and paints it entirely in the theme color.
            indeterminateDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        }
    }
}
