/*
 * Holds localized labels for cookie information views and turns a cookie's maximum age in seconds
 * into readable text. format picks the path: zero or negative ages give the session label, ages of
 * a day or more go through formatLongDuration as years, months and days, and shorter ones go
 * through formatDuration as hours, minutes and seconds. Each unit passes through formatUnit and
 * formatAmount, which floor the count, leave zero units as empty strings and pick the singular or
 * plural label. The parts are then joined with ", ".
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable
import util.StringArrays
import kotlin.math.floor

@Serializable
data class UCCookieInformationLabels(
    val anyDomain: String,
    private val day: String,
    private val days: String,
    val domain: String,
    val duration: String,
    val error: String,
    private val hour: String,
    private val hours: String,
    val identifier: String,
    val loading: String,
    val maximumAge: String,
    private val minute: String,
    private val minutes: String,
    private val month: String,
    private val months: String,
    val multipleDomains: String,
    val name: String,
    val no: String,
    val nonCookieStorage: String,
    private val second: String,
    private val seconds: String,
    private val session: String,
    val title: String,
    val titleDetailed: String,
    val tryAgain: String,
    val type: String,
    private val year: String,
    private val years: String,
    val yes: String,
    val storageInformationDescription: String,
    val usesCookies: String,
    val cookieRefresh: String,
) {

    fun format(
        timestampInSeconds: Double,
    ): String {
        // Zero or negative ages return the session label directly, so no unit text is built.
        if (timestampInSeconds <= 0) return session
        // At or above 86,400 seconds the hours, minutes and seconds are dropped, so 90,000 seconds
        // gives only "1 day".
        return if (timestampInSeconds >= SECONDS_IN_A_DAY) {
            formatLongDuration(timestampInSeconds)
        } else {
            formatDuration(timestampInSeconds)
        }
    }

    private fun formatDuration(timestampInSeconds: Double): String {
        val hoursUnit = formatUnit(timestampInSeconds = timestampInSeconds, threshold = SECONDS_IN_AN_HOUR, pluralLabel = hours, singularLabel = hour)
        val minutesUnit = formatUnit(timestampInSeconds = timestampInSeconds % SECONDS_IN_AN_HOUR, threshold = SECONDS_IN_A_MINUTE, pluralLabel = minutes, singularLabel = minute)
        // Seconds are cut to whole numbers with toInt, so 3,725.9 seconds gives 1 hour, 2 minutes
        // and 5 seconds. A remainder below one second becomes 0 and takes the singular label.
        val remainingSeconds = timestampInSeconds % SECONDS_IN_A_MINUTE
        val secondsUnit = if (remainingSeconds > 0) {
            formatAmount(amount = remainingSeconds.toInt(), pluralLabel = seconds, singularLabel = second)
        } else {
            ""
        }

        return StringArrays.partsOf(hoursUnit, minutesUnit, secondsUnit).joinToString()
    }

    private fun formatLongDuration(timestampInSeconds: Double): String {
        val yearsUnit = formatUnit(timestampInSeconds = timestampInSeconds, threshold = SECONDS_IN_A_YEAR, pluralLabel = years, singularLabel = year)
        val monthsUnit = formatUnit(timestampInSeconds = timestampInSeconds % SECONDS_IN_A_YEAR, threshold = SECONDS_IN_A_MONTH, pluralLabel = months, singularLabel = month)
        // Days are taken from the remainder of a month, which equals working from the year
        // remainder because a year is exactly 12 months. For example, 400 days gives 1 year, 1
        // month and 4 days.
        val daysUnit = formatUnit(timestampInSeconds = timestampInSeconds % SECONDS_IN_A_MONTH, threshold = SECONDS_IN_A_DAY, pluralLabel = days, singularLabel = day)

        return StringArrays.partsOf(yearsUnit, monthsUnit, daysUnit).joinToString()
    }

    private fun formatUnit(
        timestampInSeconds: Double,
        threshold: Double,
        pluralLabel: String,
        singularLabel: String,
    ): String {
        val timestampInUnit = floor(timestampInSeconds / threshold).toInt()

        return if (timestampInUnit > 0) {
            formatAmount(amount = timestampInUnit, pluralLabel = pluralLabel, singularLabel = singularLabel)
        } else {
            ""
        }
    }

    private fun formatAmount(
        amount: Int,
        pluralLabel: String,
        singularLabel: String,
    ): String {
        // Amounts of 0 or 1 use the singular label.
        val unitLabel = if (amount <= 1) singularLabel else pluralLabel
        return "$amount $unitLabel"
    }

    companion object {
        private const val SECONDS_IN_A_MINUTE = 60.0
        private const val SECONDS_IN_AN_HOUR = 60 * SECONDS_IN_A_MINUTE
        private const val SECONDS_IN_A_DAY = 24 * SECONDS_IN_AN_HOUR
        private const val SECONDS_IN_A_YEAR = 365 * SECONDS_IN_A_DAY
        /**
         * A month is one twelfth of a 365-day year, which is 2,628,000 seconds or about 30.4 days.
         */
        private const val SECONDS_IN_A_MONTH = SECONDS_IN_A_YEAR / 12
    }
}
