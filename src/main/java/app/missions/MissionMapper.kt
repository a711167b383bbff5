/*
 * Builds the details screen data for the current revenue mission. Goals are sorted by threshold,
 * and each one gets a presentation state from the finished-goal IDs in the mission status.
 * buildGoalItem then turns that state into a status indicator plus goal content. Month labels are
 * produced only for ranges covering exactly one whole calendar month, named in German. Revenue is
 * the status progress in cents, defaulting to 0, and a missing current mission raises an error.
 */
package app.missions

import app.address.text.Price
import app.bonus2.CaldeNia
import app.mission.model.GoalState
import app.mission.model.ItemSize
import app.mission.model.MissionDetailsData
import app.mission.model.MissionDetailsGoalData
import app.mission.model.MissionStatusData
import app.mission.model.PresentationState
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class MissionMapper(
  private val currentRevenueMissionMapper: CurrentMissionFinder,
  private val missionActiveDaysMapper: MissionActiveDaysMapper,
  private val goalRewardMapper: GoalRewardMapper,
  private val sortedGoalMapper: SortedGoalMapper,
  private val goalProgressMapper: GoalProgressMapper
) {

  /**
   * Returns the German month name, for example März, only when both dates share a month, from is
   * day 1 and until is that month's last day; otherwise it returns null.
   */
  private fun formatFullMonthRange(from: ZonedDateTime, until: ZonedDateTime): String? =
    if (from.month != until.month) {
      null
    } else {
      val formatter = DateTimeFormatter.ofPattern("MMMM").withLocale(Locale.GERMANY)
      val isFromDayFirstDay = from.dayOfMonth == 1
      val isUntilDayLastDay =
        until.dayOfMonth == until.month.length(until.toLocalDate().isLeapYear)
      if (isFromDayFirstDay && isUntilDayLastDay) formatter.format(from) else null
    }

  // The last finished goal is the latest one; the first unfinished goal is the active one.
  private fun mapGoalStates(
    goals: List<CaldeNia.Goal>,
    finishedGoals: List<String>
  ): Map<String, PresentationState> {
    // Partition keeps the sorted order. With goals A<B<C<D where A and B are finished, A is
    // FINISHED_PREVIOUS, B is FINISHED_LATEST, C is ACTIVE and D is NOT_REACHED.
    val (finishedGoalsList, unfinishedGoalsList) =
      goals.partition { finishedGoals.contains(it.goalId) }

    val finishedStates =
      finishedGoalsList
        .mapIndexed { index, goal ->
          when (index) {
            finishedGoalsList.lastIndex ->
              goal.goalId to PresentationState.FINISHED_LATEST
            else ->
              goal.goalId to PresentationState.FINISHED_PREVIOUS
          }
        }

    val unfinishedStates =
      unfinishedGoalsList
        .mapIndexed { index, goal ->
          when (index) {
            0 -> goal.goalId to PresentationState.ACTIVE
            else -> goal.goalId to PresentationState.NOT_REACHED
          }
        }

    // Goal IDs act as keys; when an ID repeats, toMap keeps the later entry.
    return (finishedStates + unfinishedStates).toMap()
  }

  private fun buildGoals(mission: CaldeNia, currentRevenue: Price): ImmutableList<MissionDetailsGoalData> {
    val goals = sortedGoalMapper.sortGoals(mission.goals)
    // Without a mission status nothing counts as finished, so the lowest goal becomes ACTIVE and
    // all others NOT_REACHED.
    val finishedGoals = mission.missionStatus?.finishedGoals.orEmpty()

    val goalStateMap: Map<String, PresentationState> = mapGoalStates(goals, finishedGoals)

    // Position is the one-based index in threshold order, the same numbering GoalSummaryMapper
    // uses for its level.
    return goals.mapIndexed { index, goal ->
      val goalState = goalStateMap[goal.goalId] ?: PresentationState.NOT_REACHED
      buildGoalItem(
        state = goalState,
        position = index + 1,
        goal = goal,
        goals = goals,
        currentRevenue = currentRevenue
      )
    }.toImmutableList()
  }

  /**
   * Only the ACTIVE item computes real progress and uses the large size. Finished items are pinned
   * at 1 and not-reached items at 0.
   */
  private fun buildGoalItem(
    state: PresentationState,
    position: Int,
    goal: CaldeNia.Goal,
    goals: List<CaldeNia.Goal>,
    currentRevenue: Price
  ): MissionDetailsGoalData = when (state) {
    PresentationState.NOT_REACHED ->
      MissionDetailsGoalData(
        MissionStatusData(position, 0f, false, MissionStatusData.Status.DISABLED, ItemSize.SMALL),
        GoalState.NotReached(Price.fromCents(goal.threshold), goalRewardMapper.formatReward(goal) ?: "-")
      )
    PresentationState.ACTIVE ->
      MissionDetailsGoalData(
        MissionStatusData(
          position,
          goalProgressMapper.progressFraction(goal, goals, currentRevenue),
          true,
          MissionStatusData.Status.ACTIVE,
          ItemSize.LARGE
        ),
        GoalState.Active(
          currentRevenue,
          Price.fromCents(goal.threshold),
          goalRewardMapper.formatReward(goal) ?: "-",
          position
        )
      )
    PresentationState.FINISHED_PREVIOUS ->
      MissionDetailsGoalData(
        MissionStatusData(position, 1f, false, MissionStatusData.Status.FINISHED_PREVIOUS, ItemSize.SMALL),
        GoalState.FinishedPrevious
      )
    // The reached-date label is set only when the offer has a redeemableUntil and its redemption
    // window covers one full calendar month; otherwise it is null.
    PresentationState.FINISHED_LATEST ->
      MissionDetailsGoalData(
        MissionStatusData(position, 1f, false, MissionStatusData.Status.FINISHED_LATEST, ItemSize.SMALL),
        GoalState.FinishedLatest(
          goal.offer?.validityPeriod?.let(::formatReachedDate),
          goal.offer?.validityPeriod?.redeemableFrom,
          goalRewardMapper.formatReward(goal) ?: "-"
        )
      )
  }

  /**
   * Joins the redemption note and the legal note with a blank line when both exist. Otherwise it
   * returns whichever one is present, or null.
   */
  private fun buildDescription(mission: CaldeNia): String? {
    val headline = mission.text.redemptionNote
    val details = mission.text.legalNote

    return when {
      headline != null && details != null -> "$headline\n\n$details"
      headline != null -> headline
      details != null -> details
      else -> null
    }
  }

  private fun formatReachedDate(validityPeriod: CaldeNia.Goal.Offer.ValidityPeriod): String? =
    validityPeriod.redeemableUntil?.let {
      formatFullMonthRange(validityPeriod.redeemableFrom, it)
    }

  fun toMissionDetails(caldeNiaData: List<CaldeNia>): MissionDetailsData {
    val currentMission =
      currentRevenueMissionMapper.find(caldeNiaData)
        ?: error("No current mission found")
    // Progress is in cents; a mission without a status counts as zero revenue.
    val currentMissionRevenue = Price.fromCents(currentMission.missionStatus?.progress ?: 0)

    return MissionDetailsData(
      currentMission.missionId,
      currentMission.missionType,
      currentMission.text.headline,
      currentMission.text.subline,
      missionActiveDaysMapper.countActiveDays(ZonedDateTime.now(), currentMission.validUntil),
      buildGoals(currentMission, currentMissionRevenue),
      formatFullMonthRange(currentMission.validFrom, currentMission.validUntil),
      currentMission.text.additionalNote,
      buildDescription(currentMission),
      currentMission.text.validity
    )
  }
}
