/*
 * Adds list items for a transaction history to a lazy list by state: a loading placeholder, the
 * transactions themselves, an empty state or an error state.
 */
package fe

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.history.TransactionHistory
import app.history.TransactionHistoryActions
import transactions.view.EmptyState
import transactions.view.ErrorState
import transactions.view.TransactionsLoading
import transactions.view.addTransactions

fun LazyListScope.transactionHistory(
    state: TransactionHistory,
    actions: TransactionHistoryActions,
    itemModifier: Modifier,
    showMore: Boolean,
) {
    when (state) {
        TransactionHistory.Loading -> {
            item { TransactionsLoading(itemModifier) }
        }

        is TransactionHistory.TransactionHistoryState -> {
            // Only this branch uses showMore and is not given itemModifier.
            addTransactions(state, showMore)
        }

        TransactionHistory.Empty -> {
            item { EmptyState(actions.onEmptyInfo, itemModifier) }
        }

        TransactionHistory.Error -> {
            // ErrorState receives the retry action, EmptyState receives onEmptyInfo, and both
            // share itemModifier with the loading item.
            item { ErrorState(actions.onRetry, itemModifier) }
        }
    }
}
