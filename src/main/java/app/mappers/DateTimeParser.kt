/*
 * Converts between date strings, epoch milliseconds and ZonedDateTime values, and hands out
 * preconfigured DateTimeFormatter instances. Each parsing or conversion method wraps its work in
 * try/catch, logs the failure through Logger2 with the tag DateTimeParser, and rethrows the same
 * exception, so callers must still handle the failure. Zoned results pass through the Berlin
 * extension helpers. isValidDate is the one check that swallows errors and returns a flag instead.
 */
package app.mappers

import app.click.debounce.convertToBerlinTime
import app.click.debounce.localToBerlinTime
import app.click.debounce.toBerlinTime
import app.click.debounce.withBerlinZone
import app.logging2.Logger2
import java.text.SimpleDateFormat
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

object DateTimeParser {
    fun now(): ZonedDateTime =
        try {
            Instant.now().toBerlinTime()
        } catch (e: DateTimeException) {
            logError("Current DateTime is out of the supported range.", e)
            // Rethrowing after logging keeps the failure visible to the caller, because logging
            // alone does not recover from it.
            throw e
        }

    fun formatIsoDateToGerman(date: String): String =
        try {
            // Both formatters are built on each call. The input must be a four-digit year, dash,
            // two-digit month, dash, two-digit day, and the output reorders it to day.month.year
            // with dots.
            val parser = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
            val parsed = parser.parse(date)
            formatter.format(parsed)
        } catch (e: Exception) {
            logError("Failed to parse String to Date: $date", e)
            throw e
        }

    fun formatGermanDateToIso(date: String): String =
        try {
            // This is the inverse of formatIsoDateToGerman: dotted day.month.year goes in and
            // dashed year-month-day comes out.
            val parser = DateTimeFormatter.ofPattern("dd.MM.yyyy")
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
            val parsed = parser.parse(date)
            formatter.format(parsed)
        } catch (e: Exception) {
            logError("Failed to parse String to Date: $date", e)
            throw e
        }

    fun fromEpochMillis(epochMillis: Long): ZonedDateTime =
        try {
            Instant.ofEpochMilli(epochMillis).toBerlinTime()
        } catch (e: Exception) {
            logError("DateTime is out of the supported range.", e)
            throw e
        }

    fun parseDateTime(dateTime: String): ZonedDateTime =
        try {
            // ZonedDateTime.parse uses the ISO zoned format, so the input must carry an offset or
            // zone before it is converted with convertToBerlinTime.
            ZonedDateTime.parse(dateTime).convertToBerlinTime()
        } catch (e: Exception) {
            logError("DateTime parsing failed or is out of the supported range.", e)
            throw e
        }

    fun parseDateTimeWithFormat(
        dateTime: String,
        format: DateTimeFormatter,
    ): ZonedDateTime =
        try {
            // The ISO probe picks the branch. A string that parses as an ISO zoned date-time is
            // read with the given format and then converted. Any other string is parsed with the
            // Berlin zone attached to the formatter, so a pattern without zone fields can still
            // yield a ZonedDateTime.
            when {
                isZonedDateTime(dateTime) ->
                    ZonedDateTime
                        .parse(dateTime, format)
                        .convertToBerlinTime()

                else ->
                    ZonedDateTime.parse(dateTime, format.withBerlinZone())
            }
        } catch (e: Exception) {
            logError("Date parsing exception.", e)
            throw e
        }

    fun parseDateAtStartOfDay(date: String): ZonedDateTime =
        try {
            // Parses dotted day.month.year, takes midnight as a local time, and hands it to
            // localToBerlinTime.
            LocalDate
                .parse(date, DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                .atStartOfDay()
                .localToBerlinTime()
        } catch (e: Exception) {
            logError("Date parsing exception.", e)
            throw e
        }

    fun dayMonthFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.")

    fun longDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd. MMMM yyyy")

    fun dotDateFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    fun isoDateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME

    fun timeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    fun weekdayDayMonthFormatter(): DateTimeFormatter =
        DateTimeFormatter
            .ofPattern("EEEE, dd.MM.")
            .withLocale(Locale.GERMANY)

    fun weekdayDateTimeFormatter(): DateTimeFormatter =
        DateTimeFormatter
            .ofPattern("EEEE, dd.MM.yyyy, HH:mm")
            .withLocale(Locale.GERMANY)

    fun weekdayFormatter(): DateTimeFormatter =
        DateTimeFormatter
            .ofPattern("EEEE")
            .withLocale(Locale.GERMANY)

    fun compactDateTimeFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmm")

    fun isValidDate(date: String): Boolean =
        try {
            val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // Non-lenient mode makes out-of-range fields such as month 13 or day 32 fail instead
            // of rolling over into the next month or year.
            sdf.isLenient = false
            sdf.parse(date)
            true
        } catch (e: Exception) {
            // Any parse error becomes false here, unlike the other methods, which log and rethrow.
            false
        }

    fun matchesDotDateFormat(date: String): Boolean = Regex("\\d{2}.\\d{2}.\\d{4}").matches(date)

    fun parseLocalDate(
        date: String,
        format: DateTimeFormatter,
    ): LocalDate =
        try {
            LocalDate.parse(date, format)
        } catch (e: Exception) {
            logError("Date parsing exception.", e)
            throw e
        }

    /**
     * Only DateTimeParseException counts as not zoned; any other exception propagates to the
     * caller's catch.
     */
    private fun isZonedDateTime(s: String): Boolean =
        try {
            ZonedDateTime.parse(s)
            true
        } catch (_: DateTimeParseException) {
            false
        }

    private fun logError(
        message: String,
        exception: Exception,
    ) {
        Logger2.logSafely(
            message = message,
            throwable = exception,
            tag = "DateTimeParser",
        )
    }
}
