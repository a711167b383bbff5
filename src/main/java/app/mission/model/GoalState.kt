/*
 * Models the four states a mission goal's description can take, each carrying only the data its
 * state needs.
 */
package app.mission.model

import app.address.text.Price
import java.time.ZonedDateTime

sealed interface GoalState {
    data class Active(
        val collectedRevenue: Price,
        val threshold: Price,
        val reward: String,
        val level: Int,
    ): GoalState

    /**
     * Both redemption fields are nullable, so a finished goal may have no redemption timing.
     */
    data class FinishedLatest(
        val redeemableMonth: String?,
        val redeemableFrom: ZonedDateTime?,
        val reward: String,
    ): GoalState

    data object FinishedPrevious: GoalState

    data class NotReached(
        val threshold: Price,
        val reward: String,
    ): GoalState
}
