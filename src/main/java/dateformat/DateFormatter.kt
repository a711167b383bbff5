package dateformat

import app.click.debounce.formatDayMonth
import app.click.debounce.formatShortDate
import app.click.debounce.toEpochMillis
import java.time.ZonedDateTime

/** The checkout's time slot texts, in the formats the checkout screen shows them. */
object DateFormatter {

    fun formatDate(dateTime: ZonedDateTime): String = dateTime.formatDayMonth()

    fun formatTime(dateTime: ZonedDateTime): String = dateTime.formatShortDate()

    fun toMillis(dateTime: ZonedDateTime): Long = dateTime.toEpochMillis()
}
