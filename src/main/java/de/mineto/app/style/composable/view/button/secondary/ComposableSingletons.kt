/*
 * Provides preview content that renders two secondary buttons, one with an icon and one without,
 * stacked vertically inside the app theme.
 */
package de.mineto.app.style.composable.view.button.secondary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme

/**
 * Preview content showing a secondary button with and without an icon.
 */
internal val secondaryButtonPreview: @Composable () -> Unit = {
    AppTheme {
        Column {
            // The click handler is empty because the preview only renders the button.
            SecondaryButton("Secondary", {}, Modifier.padding(20.dp), iconDrawableRes = R.drawable.ic_plus)
            // Leaves out iconDrawableRes to show the variant without an icon.
            SecondaryButton("Secondary", {}, Modifier.padding(20.dp))
        }
    }
}
