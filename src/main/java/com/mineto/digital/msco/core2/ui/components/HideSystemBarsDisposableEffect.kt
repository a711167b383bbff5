/*
 * Hides the status and navigation bars while the calling composable is in the composition and
 * shows them again when it leaves. While hidden, a swipe brings them back temporarily. If the
 * context is not an Activity, nothing changes.
 */
package com.mineto.digital.msco.core2.ui.components

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

@Composable
fun HideSystemBarsDisposableEffect() {
    val context = LocalContext.current

    // The Unit key runs this once on entering the composition, not on each recomposition.
    DisposableEffect(Unit) {
        // Any other context yields null, and the empty onDispose below is used.
        val activity = context as? Activity
        activity?.window?.let { window ->
            // hide the system bars
            val windowInsetsController: WindowInsetsControllerCompat =
                WindowCompat.getInsetsController(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            onDispose {
                // show the system bars again
                windowInsetsController.show(WindowInsetsCompat.Type.statusBars())
                windowInsetsController.show(WindowInsetsCompat.Type.navigationBars())
                // Resets to the default behavior rather than to whatever was set before entering.
                windowInsetsController.systemBarsBehavior =
                     WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
            }
        } ?: onDispose {}
    }
}
