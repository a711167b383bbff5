/*
 * Computes how far collected revenue has moved from the previous goal's threshold toward the
 * active goal's threshold, as a fraction capped at 1.
 */
package app.missions

import app.address.text.Price
import app.bonus2.CaldeNia

class GoalProgressMapper(private val sortGoals: SortedGoalMapper) {

  private fun previousGoalTarget(goal: CaldeNia.Goal, goals: List<CaldeNia.Goal>): Int =
    goals.indexOf(goal).takeIf { it > 0 }?.let { goals[it - 1].threshold } ?: 0

  fun progressFraction(
    activeGoal: CaldeNia.Goal,
    goals: List<CaldeNia.Goal>,
    collectedRevenue: Price
  ): Float {
    val sortedGoals = sortGoals.sortGoals(goals)
    val prevTarget = previousGoalTarget(activeGoal, sortedGoals)
    val targetDiff = activeGoal.threshold - prevTarget
    // Example: previous threshold 1000, active 3000 and collected 2000 cents give (2000 - 1000) /
    // 2000 = 0.5; the lowest goal measures from 0.
    val rawFraction = (collectedRevenue.cents - prevTarget).toFloat() / targetDiff

    return minOf(rawFraction, 1f)
  }
}
