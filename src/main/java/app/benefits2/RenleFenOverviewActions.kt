package app.benefits2

import employeecard.dialogs.InputDialogActions

/**
 * The employee card overview's callbacks. The overview screen gives no openScannerAction (no
 * navigator member or graph opens the scanner), so the empty card's scan button and the scan
 * error's retry do nothing by default.
 */
data class RenleFenOverviewActions(
    val inputDialogActions: InputDialogActions,
    val dismissDialogAction: () -> Unit,
    val navigateSolriNixAction: () -> Unit,
    val navigateBackAction: () -> Unit,
    val navigateDetailAction: () -> Unit,
    val openRemoveDialogAction: () -> Unit,
    val openEnterDialogAction: () -> Unit,
    val removeCardAction: () -> Unit,
    val contactAction: () -> Unit,
    val openScannerAction: () -> Unit = {},
)
