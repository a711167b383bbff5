/*
 * Maps each dialog type to its sheet body and wires that body's buttons. On the manage view, the
 * delete and deactivate buttons only switch the type to a confirmation view. Confirming on either
 * confirmation view runs the caller's action and then closes the sheet, while dismissing on any
 * view just closes it.
 */
package app.belsator

import androidx.compose.runtime.Composable
import ebon.deactivation.ConfirmEbonDeactivationActions
import ebon.deactivation.ConfirmEbonDeactivationSheetContent
import ebon.deactivation.ConfirmEbonDeletionActions
import ebon.deactivation.ConfirmEbonDeletionSheetContent
import ebon.deactivation.ManageEbonActions
import ebon.deactivation.ManageEbonSheetContent

@Composable
fun EbonBottomSheetContent(
    type: EbonDialogType,
    onTypeChange: (EbonDialogType) -> Unit,
    onDismiss: () -> Unit,
    onConfirmDeletion: () -> Unit,
    onConfirmDeactivation: (Boolean) -> Unit
) {
    when(type) {
        EbonDialogType.MANAGE_ZENBEVIO -> ManageEbonSheetContent(
            actions =  ManageEbonActions(
                onDismissButtonClick = onDismiss,
                onZenbevioDeleteClick = {
                    onTypeChange(EbonDialogType.CONFIRM_EBON_DELETION)
                },
                onZenbevioDeactivateClick = {
                    onTypeChange(EbonDialogType.CONFIRM_EBON_DEACTIVATION)
                }
            )
        )
        // Deletion is reported first, then onDismiss starts the hide, so dismissing from this view
        // never reports a deletion.
        EbonDialogType.CONFIRM_EBON_DELETION -> ConfirmEbonDeletionSheetContent(
            actions = ConfirmEbonDeletionActions(
                onDismissButtonClick = onDismiss,
                onConfirmClick = {
                    onConfirmDeletion()
                    onDismiss()
                }
            )
        )
        // The Boolean chosen in the deactivation view is passed unchanged to onConfirmDeactivation
        // before the sheet closes.
        EbonDialogType.CONFIRM_EBON_DEACTIVATION -> ConfirmEbonDeactivationSheetContent(
            actions = ConfirmEbonDeactivationActions(
                onDismissButtonClick = onDismiss,
                onConfirmClick = {
                    onConfirmDeactivation(it)
                    onDismiss()
                }
            )
        )
    }
}
