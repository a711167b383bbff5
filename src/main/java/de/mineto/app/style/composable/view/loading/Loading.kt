/*
 * Shows a circular progress spinner in the app's primary color, centered in a box; a private
 * preview renders it with the default modifier.
 */
package de.mineto.app.style.composable.view.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors

@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxSize is chained after it, so the spinner
    // centers within all space the parent allows.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.primary)
    }
}

@Composable
private fun Preview() {
    LoadingIndicator()
}
