/*
 * Shows a Material 3 alert dialog saying the balance is too low, with both amounts formatted into
 * the message and a single text link that dismisses it.
 */
package ixrelio

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

@Composable
internal fun InsufficientBalanceDialog(
    currentBalance: String,
    neededBalance: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No dismissButton is passed, so every way out calls onDismiss: the confirm link, back presses
    // and outside taps. currentBalance and neededBalance fill the message's format arguments in
    // that order.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        confirmButton = {
            DefaultTextLink(
                text = stringResource(ResourceIds.insufficientBalanceDismiss),
                onClick = onDismiss
            )
        },
        title = { Text(text = stringResource(ResourceIds.insufficientBalanceTitle)) },
        text = {
            Text(
                text = stringResource(
                    ResourceIds.insufficientBalanceMessage,
                    currentBalance,
                    neededBalance
                ),
                style = Body.B1.regular
            )
        }
    )
}
