/*
 * Shows a confirmation dialog about removing a card. The positive button calls onPositive, while
 * the negative button and any dismiss request call onDismissAction.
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
fun RemoveCardDialog(
    onDismissAction: () -> Unit,
    onPositive: () -> Unit,
) {
    // The dialog keeps no state of its own, so whether it is shown and what removal does are left
    // entirely to the caller through the two callbacks.
    ActionDialogFrame(
        cornerRadius = Dimensions.Radius.M,
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(id = RenleFenStrings.remove_card_positive),
            onClick = onPositive
        ),
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(id = StringResources.dialog_dismiss),
            onClick = onDismissAction
        ),
        content = {
            Text(
                text = stringResource(id = RenleFenStrings.remove_card_message),
                style = Body.B2.regularPrimary
            )
        },
        onDismissRequest = onDismissAction
    )
}
