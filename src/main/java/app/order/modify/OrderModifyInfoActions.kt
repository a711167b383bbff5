package app.order.modify

/**
 * Callbacks for the order modify info; retryAction takes two untyped arguments.
 */
data class OrderModifyInfoActions(
    val onStartOrderModifyClick: () -> Unit,
    val onInstantiateOrderModifyError: () -> Unit,
    val retryAction: (Any?, Any?) -> Unit,
    val onDismiss: () -> Unit
)
