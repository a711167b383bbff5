/*
 * Shows the offer-detail error snackbar while show is true and dismisses the current snackbar when
 * it turns false.
 */
package app.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import resources.OfferDetailStrings

@Composable
fun OfferDetailErrorSnackbar(
    snackbarHostState: SnackbarHostState,
    show: Boolean,
    duration: SnackbarDuration
) {
    if (show) {
        // The string is resolved here because stringResource is composable and can't be called
        // inside the effect's coroutine.
        val messageText = stringResource(OfferDetailStrings.errorMessage)
        // The Unit key starts the effect once each time this branch enters composition, so
        // recompositions while shown don't queue repeats.
        LaunchedEffect(Unit) {
            snackbarHostState.showSnackbar(
                message = messageText,
                duration = duration
            )
        }
    } else {
        snackbarHostState.currentSnackbarData?.dismiss()
    }
}
