/*
 * Holds four callbacks: modify start, modify error, a retry that takes any argument, and dismiss.
 */
package brirevex

data class BrireVexDialogActions(
    val onStartOrderModifyClick: () -> Unit,
    val onInstantiateOrderModifyError: () -> Unit,
    val retryAction: (Any?) -> Unit,
    val onDismiss: () -> Unit,
)
