/*
 * Builds the app's light Material 3 colour scheme from colour resources for brand, text and error
 * colours, with plain white for backgrounds, surfaces and text on filled colours.
 */
package com.mineto.digital.msco.corecompose.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.mineto.digital.msco.core.R

/**
 * Must be called during composition because colorResource reads the current resources, which is
 * why MscoTheme calls it instead of holding a constant.
 */
@Composable
fun mscoLightColorScheme(): ColorScheme {
    return lightColorScheme(
        primary = colorResource(R.color.sc_payment),
        // Colours not listed here keep the Material 3 light defaults.
        onPrimary = Color.White,
        secondary = Color.White,
        onSecondary = colorResource(R.color.sc_high_contrast_on_neutral),
        background = Color.White,
        onBackground = colorResource(R.color.sc_high_contrast_on_neutral),
        surface = Color.White,
        onSurface = colorResource(R.color.sc_high_contrast_on_neutral),
        error = colorResource(R.color.sc_failure),
        onError = Color.White,
    )
}
