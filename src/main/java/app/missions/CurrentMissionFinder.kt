/*
 * Picks the first revenue mission whose validity window, both ends inclusive, contains the current
 * time, or returns null when none matches.
 */
package app.missions

import app.bonus2.CaldeNia
import java.time.ZonedDateTime

class CurrentMissionFinder {
  fun find(caldeNiaData: List<CaldeNia>): CaldeNia? {
    val now = ZonedDateTime.now()

    return caldeNiaData
      .find { now >= it.validFrom && now <= it.validUntil && it.missionType == CaldeNia.MissionType.REVENUE }
  }
}
