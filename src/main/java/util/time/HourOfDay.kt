/*
 * Captures the 0–23 hour once at construction, from the current time by default.
 */
package util.time

import java.util.Calendar

class HourOfDay(
    calendar: Calendar = Calendar.getInstance(),
) {
    private val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)

    private companion object
}
