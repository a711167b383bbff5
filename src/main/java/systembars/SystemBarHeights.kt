package systembars

import android.content.Context

/**
 * Height of the status bar in pixels, from the platform's dimension; 0 when the platform has none.
 */
fun Context.getStatusBarHeight(): Int = getPlatformDimensionPixelSize("status_bar_height")

/**
 * Height of the navigation bar in pixels, from the platform's dimension; 0 when the platform has none.
 */
fun Context.getNavigationBarHeight(): Int = getPlatformDimensionPixelSize("navigation_bar_height")

private fun Context.getPlatformDimensionPixelSize(name: String): Int {
    val resourceId = resources.getIdentifier(name, "dimen", "android")
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
