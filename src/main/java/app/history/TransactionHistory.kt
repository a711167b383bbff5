package app.history

import app.bonus.ReportItem

/**
 * The bonus transactions as the balance views show them: items grouped by month and day, data the
 * amount of the newest earning not seen before (null when there is none).
 */
sealed class TransactionHistory {

    data object Loading : TransactionHistory()

    data class TransactionHistoryState(val items: List<ReportItem>, val data: Int?) : TransactionHistory()

    data object Empty : TransactionHistory()

    data object Error : TransactionHistory()
}
