/*
 * Holds composable lambdas as fields of one object, so every use shares the same instance.
 * lambda_1 draws a small white spinner with a 2 dp stroke and is meant to run inside an
 * AnimatedVisibility scope. lambda_2 stacks three PrimaryButton examples, and lambda_3 renders
 * lambda_2 inside AppTheme so those buttons use the theme.
 */
package de.mineto.app.style.composable.view.button.primary

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

// Shared composable lambdas of the primary button and its preview.
internal object `ComposableSingletons$PrimaryButtonKt` {

    // Loading indicator shown inside the button.
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(Modifier.size(Dimensions.Size.SM), AppColors.textWhite, 2.dp)
    }

    /**
     * Lays out enabled, enabled-while-loading and disabled buttons from top to bottom, each with
     * 16 dp padding and an empty click handler.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {
                PrimaryButton(
                    contentText = "Enabled",
                    onClick = { },
                    modifier = Modifier.padding(16.dp),
                    isEnabled = true
                )
                PrimaryButton(
                    contentText = "Enabled",
                    modifier = Modifier.padding(16.dp),
                    isEnabled = true,
                    isLoading = true,
                    onClick = { }
                )
                PrimaryButton(
                    contentText = "Disabled",
                    onClick = { },
                    modifier = Modifier.padding(16.dp),
                    isEnabled = false
                )
            })
    }

    /**
     * lambda_2 is declared above this field, so object initialisation has already set it; if the
     * order were reversed, content would be null here.
     */
    internal val lambda_3: @Composable () -> Unit = {
        AppTheme(
            content = lambda_2
        )
    }
}
