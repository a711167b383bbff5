/*
 * Counts whole days between two instants and truncates partial days, so 36 hours gives 1.
 */
package app.missions

import java.time.Duration
import java.time.ZonedDateTime

class MissionActiveDaysMapper {

  fun countActiveDays(start: ZonedDateTime, end: ZonedDateTime): Int =
    Duration.between(start, end).toDays().toInt()
}
