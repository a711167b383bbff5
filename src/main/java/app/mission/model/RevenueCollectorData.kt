/*
 * Captures revenue collected toward a mission reward: collected and threshold prices, progress,
 * level, a completion flag and an optional final coupon redemption start.
 */
package app.mission.model

import app.address.text.Price
import java.time.ZonedDateTime

data class RevenueCollectorData(
    val maxReward: String,
    val currentReward: String,
    val collectedRevenue: Price,
    val goalProgress: Float,
    val threshold: Price,
    val level: Int,
    val isMissionCompleted: Boolean,
    val finalGoalCouponRedeemableFrom: ZonedDateTime?,
)
