/*
 * Shows a Material 3 alert dialog reporting a changed balance, with two text-link actions: one,
 * whose label contains the remaining balance, calls onUseRemainingBalance, and the other calls
 * onDismiss. The same remainingBalance string fills both the confirm label and the message body.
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
internal fun BalanceChangedDialog(
    remainingBalance: String,
    onDismiss: () -> Unit,
    onUseRemainingBalance: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back presses and outside taps also call onDismiss, so the caller cannot tell them from the
    // dismiss link, and the dialog stays shown until the caller stops composing it.
    AlertDialog(
        modifier = modifier,
        onDismissRequest = onDismiss,
        confirmButton = {
            DefaultTextLink(
                text = stringResource(
                    ResourceIds.balanceChangedUseRemaining,
                    remainingBalance
                ),
                onClick = onUseRemainingBalance
            )
        },
        dismissButton = {
            DefaultTextLink(
                text = stringResource(ResourceIds.balanceChangedDismiss),
                onClick = onDismiss
            )
        },
        title = { Text(text = stringResource(ResourceIds.balanceChangedTitle)) },
        text = {
            Text(
                text = stringResource(ResourceIds.balanceChangedMessage, remainingBalance),
                style = Body.B1.regular
            )
        }
    )
}
