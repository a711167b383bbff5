/*
 * Bundles the three callbacks the card input dialog calls on confirm, dismiss and reset.
 */
package employeecard.dialogs

data class InputDialogActions(
    val onEmployeeCardEntered: (String) -> Unit,
    val onDismissAction: () -> Unit,
    val onResetInput: () -> Unit,
)
