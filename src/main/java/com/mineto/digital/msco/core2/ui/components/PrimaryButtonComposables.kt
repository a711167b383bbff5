/*
 * Provides a sample PrimaryButton with a no-op click handler and a text label in the theme's
 * titleSmall style.
 */
package com.mineto.digital.msco.core2.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object PrimaryButtonComposables {

    val primaryExample: @Composable () -> Unit = {
        PrimaryButton({}) {
            Text("Click me", style = MaterialTheme.typography.titleSmall)
        }
    }
}
