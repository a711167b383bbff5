/*
 * Holds one bonus coupon as an immutable value: its display texts, redemption counts, redemption
 * channels and a redemption time window, plus nested enums that classify it. Every nested enum
 * ends with an UNKNOWN constant beside its named cases.
 */
package app.coupon

import java.time.ZonedDateTime

/**
 * Being a data class, equality, hashCode and copy() cover every listed field; nothing here checks
 * currentRedemptionCount against maxRedemptionCount or redeemableFrom against redeemableUntil.
 */
data class BonusCoupon(
    val id: String,
    val selectionLogic: SelectionLogic,
    val category: Category,
    val status: Status,
    val isActivated: Boolean,
    val headline: String,
    val grammage: String?,
    val description: String?,
    val redemptionConditions: String,
    val incentiveText: String?,
    val condition: String?,
    val redemptionService: String?,
    val redemptionCountText: String?,
    val notes: String?,
    val validityText: String?,
    val combinationOptions: String?,
    val incentiveType: IncentiveType,
    val imageUrl: String,
    val currentRedemptionCount: Int,
    val maxRedemptionCount: Int,
    val validity: List<RedemptionService>,
    val redeemableFrom: ZonedDateTime,
    val redeemableUntil: ZonedDateTime
) {
    enum class SelectionLogic {
        TARGETED,
        UNTARGETED,
        UNKNOWN
    }

    enum class Category {
        MISSION,
        STANDARD,
        HYPER_PERSONALIZATION,
        DESIRED_BRAND,
        WEEKLY_DISCOUNT,
        GOODWILL,
        SUPER_CREDIT_DAY,
        SUPER_SAVINGS_DAY,
        HIGHLIGHT,
        UNKNOWN
    }

    enum class Status {
        ACTIVE,
        DEACTIVATED,
        UNKNOWN
    }

    /**
     * Element type of the validity list, so one coupon can name several channels.
     */
    enum class RedemptionService {
        STATIONARY,
        DELIVERY,
        PICKUP,
        UNKNOWN
    }

    enum class IncentiveType {
        PIECE,
        WEIGHT,
        EURO_CREDIT,
        EURO_DISCOUNT,
        PERCENT_CREDIT,
        PERCENT_DISCOUNT,
        UNKNOWN
    }
}
