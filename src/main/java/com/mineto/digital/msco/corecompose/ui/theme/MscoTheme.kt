/*
 * Wraps content in MaterialTheme with the app's colour scheme and typography, so descendants read
 * both through MaterialTheme.
 */
package com.mineto.digital.msco.corecompose.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun MscoTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = mscoLightColorScheme(), typography = MscoTypography, content = content)
}
