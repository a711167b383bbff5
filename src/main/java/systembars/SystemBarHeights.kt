package systembars

import android.content.Context

/**
 * Height of the status bar in pixels, from the platform's dimension; 0 when the platform has none or there is no context.
 */
fun Context?.getStatusBarHeight(): Int = this?.getPlatformDimensionPixelSize("status_bar_height") ?: 0

/**
 * Height of the navigation bar in pixels, from the platform's dimension; 0 when the platform has none.
 */
fun Context?.getNavigationBarHeight(): Int = this?.getPlatformDimensionPixelSize("navigation_bar_height") ?: 0

private fun Context.getPlatformDimensionPixelSize(name: String): Int {
    val resourceId = resources.getIdentifier(name, "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
