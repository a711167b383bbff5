/*
 * Builds the app's Material 3 light color scheme from hard-coded colors and app color resources.
 * colorResource reads resources, so this must run inside composition, and roles not passed keep
 * lightColorScheme defaults.
 */
package com.mineto.digital.msco.core2.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.mineto.digital.msco.core.R

/**
 * Several roles share the same Color.White value, and onSecondary and onBackground share one
 * resource, so changing either one changes all roles that use it.
 */
private val mscoGrey300 = Color(0xFFCCCCCC)
/**
 * Color(r, g, b, a) takes 0 to 255 channel ints, so alpha 255 is fully opaque, like the 0xFF alpha
 * byte of mscoGrey300.
 */
private val mscoBlue100 = Color(229, 239, 249, 255)
private val mscoBlue800 = Color(0, 101, 203, 255)
/**
 * Used only for secondaryContainer.
 */
private val mscoGreen800 = Color(0, 125, 62, 255)

@Composable
public fun mscoLightColorScheme(): ColorScheme {
    return lightColorScheme(
        primary = colorResource(R.color.sc_payment),
        onPrimary = Color.White,
        secondary = Color.White,
        onSecondary = colorResource(R.color.sc_high_contrast_on_neutral),
        secondaryContainer = mscoGreen800,
        onSecondaryContainer = Color.White,
        onTertiary = mscoBlue100,
        background = Color.White,
        onBackground = colorResource(R.color.sc_high_contrast_on_neutral),
        surface = Color.White,
        onSurface = mscoGrey300,
        surfaceVariant = Color.White,
        error = colorResource(R.color.sc_failure),
        onError = Color.White
    )
}
