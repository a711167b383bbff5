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
    // Switching type swaps the sheet content in place. Only dismiss actually closes the sheet.
    when(type) {
        EbonDialogType.MANAGE_ZENBEVIO -> ManageEbonSheetContent(
            manageEbonActions =  ManageEbonActions(
                onDismissClick = onDismiss,
                onDeleteClick = {
                    onTypeChange(EbonDialogType.CONFIRM_EBON_DELETION)
                },
                onDeactivateClick = {
                    onTypeChange(EbonDialogType.CONFIRM_EBON_DEACTIVATION)
                }
            )
        )
        // The confirm callback runs before onDismiss, so the action fires even though the sheet
        // then starts hiding.
        EbonDialogType.CONFIRM_EBON_DELETION -> ConfirmEbonDeletionSheetContent(
            actions = ConfirmEbonDeletionActions(
                onCancelClick = onDismiss,
                onDeleteClick = {
                    onConfirmDeletion()
                    onDismiss()
                }
            )
        )
        EbonDialogType.CONFIRM_EBON_DEACTIVATION -> ConfirmEbonDeactivationSheetContent(
            actions = ConfirmEbonDeactivationActions(
                onCancelClick = onDismiss,
                onDeactivateClick = {
                    onConfirmDeactivation(it)
                    onDismiss()
                }
            )
        )
    }
}
