/*
 * Date helpers on java.time types: day differences counted in calendar days, formatting through
 * formatters supplied by DateTimeParser, and conversions to the Europe/Berlin zone. Day
 * differences truncate both sides to the start of the day first, so the time of day does not
 * affect the count.
 */
package app.click.debounce

import app.mappers.DateTimeParser
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Signed count of days from this date to other after both are truncated to midnight. In one zone,
 * 23:50 to 00:10 the next day gives 1, and an other that lies earlier gives a negative number.
 */
fun ZonedDateTime.daysBetween(other: ZonedDateTime): Int =
    ChronoUnit.DAYS.between(
        truncatedTo(ChronoUnit.DAYS),
        other.truncatedTo(ChronoUnit.DAYS)
    ).toInt()

/**
 * True when other falls on the same or the next calendar day, and also whenever other is earlier,
 * since the difference is then negative.
 */
fun ZonedDateTime.isWithinOneDay(other: ZonedDateTime): Boolean = daysBetween(other) <= 1

fun ZonedDateTime.isFirstDayOfMonth(): Boolean = dayOfMonth == 1

/**
 * Positive for future days, zero for today and negative for past days, relative to
 * DateTimeParser.now().
 */
fun ZonedDateTime.daysFromToday(): Int =
    ChronoUnit.DAYS.between(
        DateTimeParser.now().truncatedTo(ChronoUnit.DAYS),
        this.truncatedTo(ChronoUnit.DAYS)
    ).toInt()

fun ZonedDateTime.formatDateTime(): String = DateTimeParser.dayMonthFormatter().format(this)

fun ZonedDateTime.formatDate(): String = DateTimeParser.longDateFormatter().format(this)

fun ZonedDateTime.formatTime(): String = DateTimeParser.dotDateFormatter().format(this)

fun ZonedDateTime.formatMonthYear(): String = DateTimeParser.weekdayFormatter().format(this)

fun ZonedDateTime.formatDayMonth(): String = DateTimeParser.weekdayDayMonthFormatter().format(this)

fun ZonedDateTime.formatWeekday(): String = DateTimeParser.weekdayDateTimeFormatter().format(this)

fun ZonedDateTime.formatShortDate(): String = DateTimeParser.timeFormatter().format(this)

fun ZonedDateTime.formatLongDate(): String = DateTimeParser.isoDateTimeFormatter().format(this)

/**
 * Keeps the instant and expresses it in Berlin's local fields; the zone is looked up by id on
 * every call.
 */
fun Instant.toBerlinTime(): ZonedDateTime = this.atZone(ZoneId.of("Europe/Berlin"))

/**
 * Treats the wall-clock time as Berlin time. In a DST gap, atZone shifts it later by the gap's
 * length, and in an overlap it picks the earlier offset.
 */
fun LocalDateTime.localToBerlinTime(): ZonedDateTime = atZone(ZoneId.of("Europe/Berlin"))

/**
 * Keeps the instant and changes the zone, unlike localToBerlinTime, which keeps the wall-clock
 * time.
 */
fun ZonedDateTime.convertToBerlinTime(): ZonedDateTime = this.withZoneSameInstant(ZoneId.of("Europe/Berlin"))

fun DateTimeFormatter.withBerlinZone(): DateTimeFormatter = withZone(ZoneId.of("Europe/Berlin"))

fun ZonedDateTime.toEpochMillis(): Long = toInstant().toEpochMilli()

// Whole years from this date until now
val LocalDate.yearsSince: Long
    get() = ChronoUnit.YEARS.between(this, DateTimeParser.now())
