/*
 * Provides a ripple configuration built from the given color and alpha to everything inside
 * content through LocalRippleConfiguration, so Material 3 components there draw ripples with these
 * values.
 */
@file:JvmName("RippleColorThemeKt")

package de.mineto.app.style.composable.theme.ripple

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.values.AppColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RippleColorTheme(
    color: Color = AppColors.ripple,
    rippleAlpha: RippleAlpha = RippleDefaults.RippleAlpha,
    content: @Composable () -> Unit
) {
    // remember has no keys, so the configuration is built on first composition and reused
    // afterwards, even if color or rippleAlpha change later.
    val customConfiguration = remember {
        RippleConfiguration(
            color = color,
            rippleAlpha = rippleAlpha
        )
    }
    CompositionLocalProvider(
        LocalRippleConfiguration provides customConfiguration,
        content = content
    )
}
