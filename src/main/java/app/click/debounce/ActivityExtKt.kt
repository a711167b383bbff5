package app.click.debounce

import systembars.getStatusBarHeight
import androidx.core.view.WindowCompat
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import androidx.annotation.ColorInt
import app.navigation.LoadingView
import androidx.core.content.ContextCompat

/**
 * Locks the orientation to portrait unless the device is a tablet.
 *
 *  On tablets the current requested orientation is kept.
 */
fun Activity.lockPortraitIfNeeded() {
    // On tablets requestedOrientation is assigned its own value, so the current setting stays.
    requestedOrientation = if (!isTablet) {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    } else {
        requestedOrientation
    }
}

/**
 * Sets the status bar color of the calling activity to transparent.
 */
fun Activity.setTransparentStatusBar() {
    window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    WindowCompat.setDecorFitsSystemWindows(
        window,
        false
    )
    // Transparent variants call show() on a LoadingView, while the coloured variants call hide().
    if (this is LoadingView) {
        show()
    }
}

/**
 * Sets the status bar and navigation bar colors of the calling activity to transparent.
 */
fun Activity.setTransparentSystemBars() {
    // Same as setTransparentStatusBar, but the navigation bar is also made transparent.
    window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    window.navigationBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    WindowCompat.setDecorFitsSystemWindows(
        window,
        false
    )
    if (this is LoadingView) {
        show()
    }
}

/**
 * Sets the light status bar flag for Android versions 6.0 (API level 23) and above.
 */
fun Activity.setLightStatusBar() {
    // Only runs from API 23 on. The flag is added to the existing system UI flags rather
    // than replacing them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Sets the status bar color to the provided color and updates the status bar icon color.
 */
fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
    // This passes true, where the transparent variants pass false.
    WindowCompat.setDecorFitsSystemWindows(
        window,
        true
    )
    if (this is LoadingView) {
        hide()
    }
}

/**
 * Sets the status bar and navigation bar colors of the calling activity.
 */
fun Activity.setSystemBarColors(@ColorInt statusBarColor: Int, @ColorInt navigationBarColor: Int) {
    window.run {
        this.statusBarColor = statusBarColor
        this.navigationBarColor = navigationBarColor
        WindowCompat.setDecorFitsSystemWindows(this, true)
    }
    if (this is LoadingView) {
        hide()
    }
}

/** The height of the status bar in pixels (see [getStatusBarHeight]). */
fun statusBarHeight(context: Context): Int = context.getStatusBarHeight()
