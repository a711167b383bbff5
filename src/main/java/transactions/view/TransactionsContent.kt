/*
 * Adds the transaction history to a lazy list as a series of entries. It starts with a full-width
 * sticky spacer header, then walks the state's items in order. A month entry becomes a sticky
 * header that uses isCompact, and a day entry becomes one list item holding all of its rows. A
 * spacer item follows a day entry only when the next entry is also a day entry.
 */
package transactions.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.bonus.ReportItem
import ge.TransactionItemContent
import ge.TransactionItemMonth
import ge.TransactionsHeaderSpacer
import ge.TransactionsItemSpacer
import app.history.TransactionHistory
import kotlinx.collections.immutable.toImmutableList

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.addTransactions(
    transactionHistoryState: TransactionHistory.TransactionHistoryState,
    isCompact: Boolean
) {
    // This is the only entry with an explicit key, so every month header, day item and spacer
    // after it is keyed by its position in the list.
    stickyHeader(key = "transactionsHeader") {
        TransactionsHeaderSpacer(Modifier.fillMaxWidth())
    }
    transactionHistoryState.items.forEachIndexed { index, item ->
        val nextIndex = index + 1
        when (item) {
            is ReportItem.MonthHeader ->
                stickyHeader {
                    TransactionItemMonth(item.yearMonth, isCompact, Modifier.fillMaxWidth())
                }

            is ReportItem.DayRows -> {
                item { TransactionItemContent(item.rows.toImmutableList()) }
                // Separator only between two consecutive day blocks
                if (transactionHistoryState.items.getOrNull(nextIndex) is ReportItem.DayRows) {
                    item {
                        TransactionsItemSpacer(Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}
