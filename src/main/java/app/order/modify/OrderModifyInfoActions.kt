package app.order.modify

/**
 * Callbacks for the order modify info; retryAction is a suspend function of one argument.
 */
data class OrderModifyInfoActions(
    val onStartOrderModifyClick: () -> Unit,
    val onInstantiateOrderModifyError: () -> Unit,
    val retryAction: suspend (Boolean) -> Unit,
    val onDismiss: () -> Unit
)
