/*
 * Shows an alert dialog for a failed balance deactivation, with Retry as the confirm action and
 * Close as the dismiss action, and leaves both reactions to the caller.
 */
package compose.singletons

import app.resources.ResourceIds
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

@Composable
fun DeactivateBalanceErrorDialog(onRetry: () -> Unit, onClose: () -> Unit) {
    // A dismiss request, such as tapping outside or pressing back, calls onClose just as the Close
    // link does, so onClose must stop composing the dialog for it to disappear.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            DefaultTextLink(text = stringResource(ResourceIds.retry), onClick = onRetry)
        },
        dismissButton = {
            DefaultTextLink(text = stringResource(ResourceIds.close), onClick = onClose)
        },
        title = {
            Text(text = stringResource(ResourceIds.deactivateBalanceErrorTitle))
        },
        text = {
            Text(text = stringResource(ResourceIds.deactivateBalanceErrorText))
        }
    )
}
