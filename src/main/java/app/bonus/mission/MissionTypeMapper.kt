/*
 * Maps a raw type string to a MissionType by exact, case-sensitive enum name. Null or unmatched
 * input becomes UNKNOWN, which is logged with an IllegalStateException that is not thrown.
 */
package app.bonus.mission

import app.bonus2.CaldeNia
import app.logging2.Logger2

class MissionTypeMapper {

    fun toMissionType(type: String?): CaldeNia.MissionType {
        val missionType = CaldeNia.MissionType.entries
            .firstOrNull { it.name == type }
            ?: CaldeNia.MissionType.UNKNOWN

        if (missionType == CaldeNia.MissionType.UNKNOWN) {
            Logger2.logSafely(
                message = "Unknown missionType received in MissionTypeMapper.",
                throwable = IllegalStateException("Unknown missionType with value $type received in MissionTypeMapper."),
                tag = "MissionTypeMapper"
            )
        }

        return missionType
    }
}
