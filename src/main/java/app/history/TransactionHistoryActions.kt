package app.history

/**
 * Actions used by the transaction history views.
 */
data class TransactionHistoryActions(val onEmptyInfo: () -> Unit, val onRetry: () -> Unit)
