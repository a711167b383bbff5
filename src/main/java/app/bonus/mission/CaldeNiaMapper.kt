/*
 * Turns the customer missions in a bonus mission response into CaldeNia models. mapMissions walks
 * the missions in input order and collects each one that mapMission returns. mapMission builds the
 * nested status, goals with offers, type and text, and hands status codes and types to the two
 * injected mappers and every date string to DateTimeParser. Any exception while building one
 * mission is logged and gives null, so that mission is left out and the rest still map.
 */
package app.bonus.mission

import app.bonus2.CaldeNia
import app.logging2.Logger2
import app.mappers.DateTimeParser
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse
import java.time.ZonedDateTime

/**
 * Maps bonus mission response data to [CaldeNia] models, skipping missions that cannot be mapped.
 */
class CaldeNiaMapper(
    private val missionStatusStatusMapper: MissionStatusMapper,
    private val missionTypeMapper: MissionTypeMapper,
) {
    private fun mapMission(
        mission: CaldeNiaResponse.Data.CustomerMission,
    ): CaldeNia? {
        // The try wraps the whole construction, so an exception from any nested step, such as
        // parsing an offer's redeemableFrom, also drops the mission.
        return try {
            val validFrom: ZonedDateTime =
                DateTimeParser.parseDateTime(mission.mission.validFrom)
            val validUntil: ZonedDateTime =
                DateTimeParser.parseDateTime(mission.mission.validUntil)

            CaldeNia(
                missionId = mission.mission.missionId,
                missionStatus = mission.missionStatus?.run {
                    CaldeNia.MissionStatus(
                        finishedGoals = finishedGoals,
                        missionId = missionId,
                        progress = progress,
                        status = missionStatusStatusMapper.toMissionStatus(status),
                    )
                },
                goals = mission.mission.goals.map { goal ->
                    CaldeNia.Goal(
                        goalId = goal.id,
                        offer = goal.offer?.run {
                            // An absent offer maps to null. redeemableFrom must parse, while a
                            // null redeemableUntil stays null and means no end date.
                            CaldeNia.Goal.Offer(
                                discount = CaldeNia.Goal.Offer.Discount(
                                    conditions = discount.conditions.map { condition ->
                                        CaldeNia.Goal.Offer.Discount.Condition(condition.incentiveValue)
                                    }
                                ),
                                validityPeriod = CaldeNia.Goal.Offer.ValidityPeriod(
                                    redeemableFrom = DateTimeParser.parseDateTime(
                                        validityPeriod.redeemableFrom
                                    ),
                                    redeemableUntil = validityPeriod.redeemableUntil?.let {
                                        DateTimeParser.parseDateTime(
                                            it
                                        )
                                    },
                                ),
                                imageUrl = imageUrl,
                            )
                        },
                        threshold = goal.threshold,
                    )
                },
                missionType = missionTypeMapper.toMissionType(mission.mission.missionType),
                text = mission.mission.text.run {
                    // The text block is copied field by field with no checks; only the date fields
                    // and the two enum mappings can change values.
                    CaldeNia.MissionText(
                        additionalNote = additionalNote,
                        headline = headline,
                        legalNote = legalNote,
                        maxReward = maxReward,
                        redemptionNote = redemptionNote,
                        subline = subline,
                        validity = validity,
                    )
                },
                validFrom = validFrom,
                validUntil = validUntil,
                imageUrl = mission.mission.imageUrl,
            )
        } catch (e: Exception) {
            // Logs the raw validFrom and validUntil strings with the caught exception before the
            // mission is dropped.
            Logger2.logSafely(
                "validFrom: ${mission.mission.validFrom} or validUntil: ${mission.mission.validUntil} could not be parsed to German Time",
                e
            )
            null
        }
    }

    /**
     * An empty customerMissions list gives an empty result. If all missions fail, the result is
     * also empty, and no exception reaches the caller.
     */
    fun mapMissions(data: CaldeNiaResponse.Data): List<CaldeNia> {
        val result = mutableListOf<CaldeNia>()
        data.customerMissions.forEach { mission ->
            mapMission(mission)?.let { parsedMission -> result += parsedMission }
        }
        return result
    }
}
