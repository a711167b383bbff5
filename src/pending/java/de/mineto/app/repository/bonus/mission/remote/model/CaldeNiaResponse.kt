package de.mineto.app.repository.bonus.mission.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import sa.g_2
import sa.i_2

/**
 * Both fields are nullable, so a body holding only data, only errors, or neither is accepted, and
 * the adapter leaves an absent key null.
 */
@i_2(generateAdapter = true)
data class CaldeNiaResponse(
    @g_2(name = "data") override val data: Data?,
    @g_2(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<CaldeNiaResponse.Data> {

    @i_2(generateAdapter = true)
    data class Data(@g_2(name = "customerMissions") val customerMissions: List<CustomerMission>) {

        /**
         * missionId also appears in Mission and MissionStatus, and nothing here checks that the
         * three values agree.
         */
        @i_2(generateAdapter = true)
        data class CustomerMission(
            @g_2(name = "missionId") val missionId: String,
            @g_2(name = "mission") val mission: Mission,
            @g_2(name = "missionStatus") val missionStatus: MissionStatus?
        ) {

            /**
             * validFrom and validUntil stay raw strings, so any format or ordering check happens
             * in other code.
             */
            @i_2(generateAdapter = true)
            data class Mission(
                @g_2(name = "goals") val goals: List<Goal>,
                @g_2(name = "missionId") val missionId: String,
                @g_2(name = "missionType") val missionType: String,
                @g_2(name = "text") val text: MissionText,
                @g_2(name = "validFrom") val validFrom: String,
                @g_2(name = "validUntil") val validUntil: String,
                @g_2(name = "imageUrl") val imageUrl: String?
            ) {

                /**
                 * A goal may come without an offer. The threshold is taken as sent, with no range
                 * check.
                 */
                @i_2(generateAdapter = true)
                data class Goal(
                    @g_2(name = "id") val id: String,
                    @g_2(name = "offer") val offer: Offer?,
                    @g_2(name = "threshold") val threshold: Int
                ) {

                    @i_2(generateAdapter = true)
                    data class Offer(
                        @g_2(name = "discount") val discount: Discount,
                        @g_2(name = "validityPeriod") val validityPeriod: ValidityPeriod,
                        @g_2(name = "imageUrl") val imageUrl: String
                    ) {

                        @i_2(generateAdapter = true)
                        data class Discount(@g_2(name = "conditions") val conditions: List<Condition>) {

                            @i_2(generateAdapter = true)
                            data class Condition(@g_2(name = "incentiveValue") val incentiveValue: Float)
                        }

                        /**
                         * Only the end of the redeemable period may be null, and the start must
                         * always be present.
                         */
                        @i_2(generateAdapter = true)
                        data class ValidityPeriod(
                            @g_2(name = "redeemableFrom") val redeemableFrom: String,
                            @g_2(name = "redeemableUntil") val redeemableUntil: String?
                        )
                    }
                }

                @i_2(generateAdapter = true)
                data class MissionText(
                    @g_2(name = "additionalNote") val additionalNote: String?,
                    @g_2(name = "headline") val headline: String,
                    @g_2(name = "maxReward") val maxReward: String?,
                    @g_2(name = "legalNote") val legalNote: String?,
                    @g_2(name = "redemptionNote") val redemptionNote: String?,
                    @g_2(name = "subline") val subline: String,
                    @g_2(name = "validity") val validity: String?
                )
            }

            /**
             * progress and finishedGoals are not checked against the goals' thresholds or ids
             * here.
             */
            @i_2(generateAdapter = true)
            data class MissionStatus(
                @g_2(name = "finishedGoals") val finishedGoals: List<String>,
                @g_2(name = "missionId") val missionId: String,
                @g_2(name = "progress") val progress: Int,
                @g_2(name = "status") val status: String
            )
        }
    }
}
