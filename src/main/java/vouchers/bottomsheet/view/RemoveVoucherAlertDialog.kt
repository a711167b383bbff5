/*
 * Shows a confirm-or-dismiss alert for removing a voucher, drawn only while the caller's flag is
 * true. The caller owns that flag and must change it in its callbacks.
 */
package vouchers.bottomsheet.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink
import de.mineto.app.vouchers.bottomsheet.strings.BottomSheetStrings

@Composable
internal fun RemoveVoucherAlertDialog(
    isOpen: Boolean,
    onDismissAction: () -> Unit,
    onConfirmAction: () -> Unit,
) {
    // When the flag is false nothing is composed, so the caller's flag alone decides visibility
    // and the dialog never closes itself.
    if (isOpen) {
        // A tap outside the dialog and the dismiss button share one callback. The confirm button
        // only runs its own callback, so closing after a confirm is up to the caller.
        AlertDialog(
            onDismissRequest = onDismissAction,
            confirmButton = {
                DefaultTextLink(
                    stringResource(BottomSheetStrings.confirm),
                    onConfirmAction,
                )
            },
            dismissButton = {
                DefaultTextLink(
                    stringResource(BottomSheetStrings.dismiss),
                    onDismissAction,
                )
            },
            title = {
                Text(text = stringResource(BottomSheetStrings.removeVoucherTitle))
            },
            text = {
                Text(text = stringResource(BottomSheetStrings.removeVoucherMessage))
            },
        )
    }
}
