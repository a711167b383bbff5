package app.bonus

import java.time.YearMonth

/**
 * One row of the grouped transaction history: a month header, followed by one DayRows item per
 * day of that month.
 */
sealed class ReportItem {

    data class MonthHeader(val yearMonth: YearMonth) : ReportItem()

    /** The entries of one day, in the order they came in. */
    data class DayRows(val rows: List<BalanceEntry>) : ReportItem()
}
