package com.mineto.digital.msco.core2.ui.components

import android.app.Activity
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Sets the screen brightness to maximum as long as the composable is in the composition and resets it afterward
 */
@Composable
fun MaxScreenBrightnessDisposableEffect() {
    val context = LocalContext.current


    DisposableEffect(Unit) {
        val activity = context as? Activity
        val window = activity?.window

        // 1f is full brightness. The old value is kept so that dispose can restore it.
        val prevScreenBrightness = setScreenBrightness(window, 1f)

        onDispose {
            // Null means there was no window, so nothing was changed and nothing is restored.
            prevScreenBrightness?.also { setScreenBrightness(window, it) }
        }
    }
}

/**
 * Sets the screen brightness of the window and returns the previous value
 */
private fun setScreenBrightness(window: Window?, screenBrightness: Float): Float? {
    if (window == null) {
        return null
    }

    val current = window.attributes?.screenBrightness

    // Reassigning the attributes, not just changing them, makes the window apply the new
    // brightness.
    window.attributes = window.attributes?.apply { this.screenBrightness = screenBrightness }

    return current
}
