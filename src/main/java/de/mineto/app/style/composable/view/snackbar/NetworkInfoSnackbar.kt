/*
 * Shows the no-internet message on a shared snackbar host while visible is true, and withdraws it
 * once visible turns false.
 */
package de.mineto.app.style.composable.view.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import resources.R

@Composable
fun NetworkInfoSnackbar(
    snackbarHostState: SnackbarHostState,
    visible: Boolean,
    duration: SnackbarDuration,
) {
    val message = stringResource(R.string.noInternetConnection)
    if (visible) {

        // Keyed on Unit, it launches once each time this branch enters composition; showSnackbar
        // suspends here until the snackbar is dismissed or times out.
        LaunchedEffect(Unit) {
            snackbarHostState.showSnackbar(
                message = message,
                duration = duration,
            )
        }
    } else {
        // Dismisses the current snackbar only if it shows this network message.
        LaunchedEffect(Unit) {
            snackbarHostState.currentSnackbarData
                ?.takeIf { it.visuals.message == message }
                ?.dismiss()
        }
    }
}
