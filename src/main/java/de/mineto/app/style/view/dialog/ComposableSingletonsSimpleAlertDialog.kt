/*
 * Holds three fixed composable lambdas that render SimpleAlertDialog with sample title and
 * description text, differing only in their buttons: none, a dismiss button, or confirm and
 * dismiss. Every click handler does nothing.
 */
package de.mineto.app.style.view.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsSimpleAlertDialog {
    /**
     * Passes only title and description, so no button text or click handler is supplied.
     */
    internal val textOnlyDialog: @Composable () -> Unit = {
        SimpleAlertDialog("Dialog Title", "This is a Dialog Description.")
    }
    internal val dismissOnlyDialog: @Composable () -> Unit = {
        SimpleAlertDialog(
            "Dialog Title",
            "This is a Dialog Description.",
            dismissText = "Dismiss",
            onDismissClicked = {},
        )
    }
    internal val confirmAndDismissDialog: @Composable () -> Unit = {
        SimpleAlertDialog(
            "Dialog Title",
            "This is a Dialog Description.",
            confirmText = "Confirm",
            dismissText = "Dismiss",
            onConfirmClicked = {},
            onDismissClicked = {},
        )
    }
}
