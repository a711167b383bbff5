/*
 * Carries one list entry's id, market, price and timestamp, deriving both labels and the YearMonth
 * once, at construction, from dateTime.
 */
package ebon

import app.click.debounce.formatShortDate
import app.click.debounce.formatTime
import java.time.YearMonth
import java.time.ZonedDateTime

data class EbonListItemData(
    val id: String,
    val dateTime: ZonedDateTime,
    val totalPrice: String,
    val marketName: String,
    val marketAddress: String?,
) {
    val dayLabel: String = dateTime.formatTime()
    val weekLabel: String = dateTime.formatShortDate()
    val month: YearMonth = YearMonth.from(dateTime)
}
