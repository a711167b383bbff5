/*
 * Flattens balance entries into report items: for each year and month, a MonthHeader followed by
 * one DayRows per day of that month. Months follow the order in which they first appear in the
 * input.
 */
package ledger

import app.bonus.BalanceEntry
import app.bonus.ReportItem
import java.time.Month
import java.time.YearMonth

class TransactionGrouper {
    /** Агрегирует транзакции по месяцу и дню. */
    fun groupByMonth(transactions: List<BalanceEntry>): List<ReportItem> {
        val result = mutableListOf<ReportItem>()
        // Keying by year as well as month keeps March 2023 and March 2024 apart, and the linked
        // map keeps first-seen order.
        val byMonth = linkedMapOf<Pair<Int, Month>, MutableList<BalanceEntry>>()
        for (e in transactions) {
            byMonth.getOrPut(e.date.year to e.date.month) { mutableListOf() }.add(e)
        }
        for ((monthKey, monthEntries) in byMonth) {
            // The comparator yields its first argument, so days keep their first-seen order.
            val byDay = monthEntries.groupBy { it.date.dayOfMonth }
                .toSortedMap(Comparator { first, _ -> first!! })
            result.add(ReportItem.MonthHeader(YearMonth.of(monthKey.first, monthKey.second)))
            for ((_, dayRows) in byDay) {
                result.add(ReportItem.DayRows(dayRows))
            }
        }
        // Returns a read-only copy of the accumulated list.
        return result.toList()
    }
}
