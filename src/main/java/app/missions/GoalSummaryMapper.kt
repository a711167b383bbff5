/*
 * Builds the teaser summary for the current revenue mission. CurrentMissionFinder selects the
 * mission, and its goals are sorted by threshold. The goal the user is working on then supplies
 * the reward, threshold, level and progress fraction. Collected revenue comes from the mission
 * status progress in cents and defaults to 0. A missing mission or goal raises an
 * IllegalStateException through error() instead of producing placeholder data.
 */
package app.missions

import app.address.text.Price
import app.bonus2.CaldeNia
import app.mission.model.MissionTeaserData
import app.mission.model.RevenueCollectorData
import java.time.ZonedDateTime

class GoalSummaryMapper(
  private val currentRevenueMissionMapper: CurrentMissionFinder,
  private val missionActiveDaysMapper: MissionActiveDaysMapper,
  private val goalRewardMapper: GoalRewardMapper,
  private val sortedGoalMapper: SortedGoalMapper,
  private val goalProgressMapper: GoalProgressMapper
) {

  /**
   * Without a status the lowest goal is current. With a status it is the lowest unfinished goal,
   * falling back to the highest once every goal is finished.
   */
  private fun findCurrentGoal(mission: CaldeNia): CaldeNia.Goal? {
    val sortedGoals = sortedGoalMapper.sortGoals(mission.goals)
    if (sortedGoals.isEmpty()) return null

    val status = mission.missionStatus

    if (status != null) {
      val firstNotFinishedGoal =
        sortedGoals
          .filterNot { it.goalId in status.finishedGoals }
          .firstOrNull()

      return firstNotFinishedGoal ?: sortedGoals.last()
    }
    return sortedGoals.first()
  }

  /**
   * One-based level in threshold order, so the lowest goal is level 1.
   */
  private fun goalPosition(
    mission: CaldeNia,
    goal: CaldeNia.Goal
  ): Int =
    sortedGoalMapper.sortGoals(mission.goals).indexOf(goal) + 1

  fun toGoalSummary(bonusMissions: List<CaldeNia>): MissionTeaserData {
    val mission = currentRevenueMissionMapper.find(bonusMissions)
      ?: error("No current mission found")

    val currentGoal = findCurrentGoal(mission)
      ?: error("No current goal found")

    val position = goalPosition(mission, currentGoal)
    val revenue = Price.fromCents(mission.missionStatus?.progress ?: 0)

    return MissionTeaserData(
      title = mission.text.headline,
      missionActiveInDays = missionActiveDaysMapper.countActiveDays(ZonedDateTime.now(), mission.validUntil),
      revenueCollector = RevenueCollectorData(
        maxReward = mission.text.maxReward ?: "-",
        currentReward = goalRewardMapper.formatReward(currentGoal) ?: "-",
        collectedRevenue = revenue,
        goalProgress = goalProgressMapper.progressFraction(
          currentGoal,
          mission.goals,
          revenue
        ),
        threshold = Price.fromCents(currentGoal.threshold),
        level = position,
        isMissionCompleted = (revenue.compareTo(Price.fromCents(currentGoal.threshold)) >= 0),
        finalGoalCouponRedeemableFrom = sortedGoalMapper.sortGoals(mission.goals).last().offer?.validityPeriod?.redeemableFrom
      )
    )
  }
}
