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
    if (visible) {
        val message = stringResource(R.string.noInternetConnection)

        // Keyed on Unit, so the snackbar shows once each time visible becomes true, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            snackbarHostState.showSnackbar(
                message = message,
                duration = duration,
            )
        }
    } else {
        // Dismisses whichever snackbar is current, including ones shown elsewhere.
        snackbarHostState.currentSnackbarData?.dismiss()
    }
}
