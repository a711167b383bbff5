/*
 * Bundles the dialog's confirm and dismiss callbacks; toString labels them as Actions.
 */
package app.ordermodify.cancel

data class CancelOrderModifyActions (
    val onCancelOrderModifyAction: () -> Unit,
    val onDismissAction: () -> Unit
) {
    override fun toString(): String =
        "Actions(onCancelOrderModifyAction=$onCancelOrderModifyAction, onDismissAction=$onDismissAction)"
}
