@file:JvmName("ComposableUtilsKt")

package de.mineto.app.style.composable.utils

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import app.click.debounce.getAppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.window.layout.WindowMetricsCalculator

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
private fun currentWindowSizeClass(): WindowSizeClass {
    // Measures the whole current window rather than this composable's constraints. androidx.window
    // 1.0 measures through the activity, so it is looked up behind the composition's context.
    val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(LocalContext.current.getAppCompatActivity()!!)
    val density = LocalDensity.current
    // Bounds come in pixels; calculateFromSize expects dp, so density converts them first.
    val dpSize = with (density) { metrics.bounds.toComposeRect().size.toDpSize() }
    return WindowSizeClass.calculateFromSize(dpSize)
}
    
@Composable
fun currentWindowWidthSizeClass() = currentWindowSizeClass().widthSizeClass
