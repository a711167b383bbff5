/*
 * Shows a Material 3 alert dialog for a general error, with fixed texts and two text-link actions,
 * retry and dismiss.
 */
package ixrelio

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

@Composable
internal fun GeneralErrorDialog(
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // onRetry only reports the tap: the dialog stays shown until the caller removes it from
    // composition, while back presses and outside taps go to onDismiss like the dismiss link.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        confirmButton = {
            DefaultTextLink(
                text = stringResource(ResourceIds.generalErrorRetry),
                onClick = onRetry
            )
        },
        dismissButton = {
            DefaultTextLink(
                text = stringResource(ResourceIds.generalErrorDismiss),
                onClick = onDismiss
            )
        },
        title = { Text(text = stringResource(ResourceIds.generalErrorTitle)) },
        text = { Text(text = stringResource(ResourceIds.generalErrorMessage)) }
    )
}
