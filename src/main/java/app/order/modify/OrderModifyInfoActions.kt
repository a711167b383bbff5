package app.order.modify

/**
 * Callbacks for the order modify info; retryAction is a suspend function of one argument (its decompiled form took two untyped ones, the second the continuation).
 */
data class OrderModifyInfoActions(
    val onStartOrderModifyClick: () -> Unit,
    val onInstantiateOrderModifyError: () -> Unit,
    val retryAction: suspend (Boolean) -> Unit,
    val onDismiss: () -> Unit
)
