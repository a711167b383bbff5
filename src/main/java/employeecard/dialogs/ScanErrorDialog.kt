/*
 * Shows a dialog reporting a scan error. Its positive button calls onPositive, and its dismiss
 * button or a dismiss request calls onDismissAction.
 */
package employeecard.dialogs

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.StringResources
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame
import ui.resources.RenleFenStrings

@Composable
fun ScanErrorDialog(
    onDismissAction: () -> Unit,
    onPositive: () -> Unit,
) {
    // The layout matches the card removal dialog, differing only in the message and positive
    // button strings. No state is kept, so showing and hiding the dialog are up to the caller.
    ActionDialogFrame(
        cornerRadius = Dimensions.Radius.M,
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(id = RenleFenStrings.scan_error_positive),
            onClick = onPositive
        ),
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(id = StringResources.dialog_dismiss),
            onClick = onDismissAction
        ),
        content = {
            Text(
                text = stringResource(id = RenleFenStrings.scan_error_message),
                style = Body.B2.regularPrimary
            )
        },
        onDismissRequest = onDismissAction
    )
}
