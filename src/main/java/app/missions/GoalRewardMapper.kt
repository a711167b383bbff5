/*
 * Renders a goal's first discount incentive as a German-formatted percentage, such as 12,5%, or
 * returns null when any link in the chain is absent.
 */
package app.missions

import app.bonus2.CaldeNia
import java.text.NumberFormat
import java.util.Locale

class GoalRewardMapper {

  fun formatReward(goal: CaldeNia.Goal): String? =
    goal.offer?.discount?.conditions?.firstOrNull()?.incentiveValue
      ?.let { NumberFormat.getInstance(Locale.GERMANY).format(it) }
      ?.let { "$it%" }
}
