package com.mineto.digital.msco.util.util

import android.app.Activity
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Convenience method to hide system bars on activity.
 */
fun Activity.hideSystemBars() {
    window.hideSystemBars()
}

/**
 * Convenience method to hide system bars on activity window.
 */
fun Window.hideSystemBars() {
    // Lets content draw behind the bars so hiding them leaves no empty insets.
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, this.decorView).let {
        it.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe shows the bars for a moment, then they hide again by themselves.
        it.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
