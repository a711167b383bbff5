/*
 * Bundles the dismiss callback and the confirm callback, which receives the data-deletion choice.
 */
package ebon.deactivation

data class ConfirmEbonDeactivationActions(
    val onDismissButtonClick: () -> Unit,
    val onConfirmClick: (isDataDeletionRequested: Boolean) -> Unit
)
