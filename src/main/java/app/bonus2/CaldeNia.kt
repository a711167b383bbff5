package app.bonus2

import java.time.ZonedDateTime

/**
 * A mission consists of several [goals], each with an optional offer.
 *
 * [MissionText] holds the texts of the mission.
 *
 * [MissionType] is the category of the mission.
 *
 * [validFrom] and [validUntil] express the validity of the mission, independent of
 * the validity periods of its goal offers.
 */
data class CaldeNia(
    val missionId: String,
    val missionStatus: MissionStatus?,
    val goals: List<Goal>,
    val missionType: MissionType,
    val text: MissionText,
    val validFrom: ZonedDateTime,
    val validUntil: ZonedDateTime,
    val imageUrl: String?,
) {
    /**
     * Only headline and subline are required; every other text may be null and needs handling
     * before display.
     */
    data class MissionText(
        val additionalNote: String?,
        val headline: String,
        val maxReward: String?,
        val legalNote: String?,
        val redemptionNote: String?,
        val subline: String,
        val validity: String?
    )

    enum class MissionType {
        REVENUE,
        ARTICLE,
        PICK,
        TEST,
        TRIGGER,
        UNKNOWN,
    }

    /**
     * missionId repeats the enclosing mission's id, and nothing here checks that the two match;
     * the whole status may also be null on the mission.
     */
    data class MissionStatus(
        val finishedGoals: List<String>,
        val missionId: String,
        val progress: Int,
        val status: MissionStatusCode
    ) {
        enum class MissionStatusCode { ASSIGNED, ACTIVE, COMPLETED, ABORTED, UNKNOWN }
    }

    data class Goal(
        val goalId: String,
        val offer: Offer?,
        val threshold: Int,
    ) {
        data class Offer(
            val discount: Discount,
            val validityPeriod: ValidityPeriod,
            val imageUrl: String
        ) {
            data class Discount(
                val conditions: List<Condition>
            ) {
                data class Condition(
                    val incentiveValue: Float
                )
            }

            /**
             * redeemableFrom is always set, while redeemableUntil may be null.
             */
            data class ValidityPeriod(
                val redeemableFrom: ZonedDateTime,
                val redeemableUntil: ZonedDateTime?
            )
        }
    }
}
