/*
 * Checks that TransactionGrouper turns balance entries into report items. Each year-month gets a
 * header followed by one DayRows per day, holding that day's entries in input order. March 2023 is
 * grouped apart from March 2024.
 */
package ledger

import app.bonus.BalanceEntry
import app.bonus.ReportItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.ZonedDateTime

class TransactionGrouperTest {

    /**
     * Every entry has the time 10:00 UTC, amount 100 and type EARN, so only the id and the date
     * differ.
     */
    private fun entry(id: String, year: Int, month: Int, day: Int) = BalanceEntry.Balance(
        id, ZonedDateTime.of(year, month, day, 10, 0, 0, 0, ZoneOffset.UTC), 100, "market",
        BalanceEntry.Balance.BalanceType.EARN
    )

    @Test
    fun `each month gets a header followed by one row group per day, the same month of another year apart`() {
        val march5a = entry("1", 2024, 3, 5)
        val march5b = entry("2", 2024, 3, 5)
        val march2 = entry("3", 2024, 3, 2)
        val march2023 = entry("4", 2023, 3, 20)

        val items = TransactionGrouper().groupByMonth(listOf(march5a, march5b, march2, march2023))

        assertEquals(
            listOf(
                ReportItem.MonthHeader(YearMonth.of(2024, 3)),
                ReportItem.DayRows(listOf(march5a, march5b)),
                ReportItem.DayRows(listOf(march2)),
                ReportItem.MonthHeader(YearMonth.of(2023, 3)),
                ReportItem.DayRows(listOf(march2023)),
            ),
            items
        )
    }
}
