package app.mission.model

import app.bonus2.CaldeNia
import app.goal.Price

/**
 * goals is app.goal.Price, a different type from the app.address.text.Price used in GoalState.
 */
data class MissionDetailsData(
    val id: String,
    val type: CaldeNia.MissionType,
    val title: String,
    val subtitle: String,
    val missionActiveInDays: Int,
    val goals: Price,
    val missionMonth: String?,
    val additionalInfo: String?,
    val redemptionInfo: String?,
    val validityInfo: String?,
)
