/*
 * Context extension properties each resolve one IconIds resource through ResourcesCompatHelper on
 * every read, with no caching here. applyThemeTint then changes a drawable in place by setting a
 * color filter from the theme palette.
 */
package ui.icons

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import app.compat.ResourcesCompatHelper
import app.consent3.IconIds
import ui.theme.ThemeData

/**
 * Loads the bundled icon drawables and tints them with the theme's color.
 */
object IconProvider {
    private fun Context.loadIcon(resId: Int): Drawable = ResourcesCompatHelper.getDrawable(this, resId)

    /**
     * Each access calls loadIcon again, so callers that read an icon twice perform two lookups.
     */
    val Context.iconA: Drawable get() = loadIcon(IconIds.iconA)
    val Context.iconB: Drawable get() = loadIcon(IconIds.iconB)
    val Context.iconC: Drawable get() = loadIcon(IconIds.iconC)
    val Context.iconD: Drawable get() = loadIcon(IconIds.iconD)
    val Context.iconE: Drawable get() = loadIcon(IconIds.iconE)
    val Context.iconF: Drawable get() = loadIcon(IconIds.iconF)
    val Context.iconG: Drawable get() = loadIcon(IconIds.iconG)
    val Context.iconH: Drawable get() = loadIcon(IconIds.iconH)

    fun Drawable.applyThemeTint(theme: ThemeData) {
        val tintColor = theme.colorPalette.tintColor?.toInt()
        // Without a tint color the drawable is left untouched and keeps any earlier filter.
        if (tintColor != null) {
            // SRC_IN paints the tint color only where the drawable is opaque, so the icon's shape
            // is kept.
            setColorFilter(PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN))
        }
    }
}
