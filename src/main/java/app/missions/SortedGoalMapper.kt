/*
 * Orders goals ascending by threshold; sortedWith is stable, so goals with equal thresholds keep
 * their input order.
 */
package app.missions

import app.bonus2.CaldeNia

class SortedGoalMapper {
  fun sortGoals(goals: List<CaldeNia.Goal>): List<CaldeNia.Goal> =
    goals.sortedWith(GoalComparator())

  class GoalComparator: Comparator<CaldeNia.Goal> {
    override fun compare(o1: CaldeNia.Goal, o2: CaldeNia.Goal): Int =
      compareValues(o1.threshold, o2.threshold)
  }
}
