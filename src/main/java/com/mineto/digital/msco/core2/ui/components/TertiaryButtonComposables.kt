/*
 * Provides a sample that stacks two TertiaryButtons in a horizontally centered column: an enabled
 * one with a text label, and a disabled one that holds a progress spinner in place of text.
 */
package com.mineto.digital.msco.core2.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object TertiaryButtonComposables {

    val tertiaryExample: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TertiaryButton({}) {
                // Uses bodyMedium, unlike the titleSmall labels in the primary and secondary
                // samples.
                Text("Click me", style = MaterialTheme.typography.bodyMedium)
            }
            // Puts 16 dp of vertical space between the two buttons.
            Spacer(Modifier.height(16.dp))
            // Disabled button showing a progress indicator
            TertiaryButton({}, enabled = false) {
                // Only the spinner's width is set here.
                CircularProgressIndicator(Modifier.width(32.dp))
            }
        }
    }
}
