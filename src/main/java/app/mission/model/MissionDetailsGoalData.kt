/*
 * Pairs a goal's progress status with its GoalState description.
 */
package app.mission.model

data class MissionDetailsGoalData(
    val status: MissionStatusData,
    val description: GoalState,
)
