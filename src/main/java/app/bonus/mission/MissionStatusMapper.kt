/*
 * Turns a raw status string into a MissionStatusCode by exact, case-sensitive match on the enum
 * constant name. Null or unmatched input falls back to UNKNOWN and is logged with an
 * IllegalStateException that is built but never thrown.
 */
package app.bonus.mission

import app.bonus2.CaldeNia
import app.logging2.Logger2

class MissionStatusMapper {

    fun toMissionStatus(status: String?): CaldeNia.MissionStatus.MissionStatusCode {
        val missionStatus = CaldeNia.MissionStatus.MissionStatusCode.entries
            .firstOrNull { it.name == status }
            ?: CaldeNia.MissionStatus.MissionStatusCode.UNKNOWN

        // Logging keys on the result, so an input spelled exactly "UNKNOWN" is logged too.
        if (missionStatus == CaldeNia.MissionStatus.MissionStatusCode.UNKNOWN) {
            Logger2.logSafely(
                message = "Unknown missionStatus.Status received in MissionStatusStatusMapper.",
                throwable = IllegalStateException("Unknown missionStatus.Status with value $status received in MissionStatusStatusMapper."),
                tag = "MissionStatusStatusMapper"
            )
        }

        return missionStatus
    }
}
