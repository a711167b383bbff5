/*
 * Holds what a mission detail view shows: identity, type, texts, a day count and an immutable list
 * of goal entries, plus optional month and info texts.
 */
package app.mission.model

import app.bonus2.CaldeNia
import kotlinx.collections.immutable.ImmutableList

data class MissionDetailsData(
    val id: String,
    val type: CaldeNia.MissionType,
    val title: String,
    val subtitle: String,
    val missionActiveInDays: Int,
    val goals: ImmutableList<MissionDetailsGoalData>,
    val missionMonth: String?,
    val additionalInfo: String?,
    val redemptionInfo: String?,
    val validityInfo: String?,
)
