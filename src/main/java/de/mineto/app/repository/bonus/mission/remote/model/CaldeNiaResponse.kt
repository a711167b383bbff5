/*
 * Describes the JSON shape of a gateway reply that lists customer missions, as Moshi-mapped data
 * classes nested from the response down to single discount conditions. The top-level type
 * implements RemoteGatewayResponse with a nullable payload and a nullable error list, so a reply
 * may carry either, both or neither. Each CustomerMission pairs a mission definition (goals,
 * texts, validity strings, optional image) with an optional status that holds progress and
 * finished goals. Dates, mission types and statuses stay raw strings; nothing here parses or
 * checks them.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaldeNiaResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<CaldeNiaResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(@Json(name = "customerMissions") val customerMissions: List<CustomerMission>) {

        /**
         * A mission id appears here and again inside Mission and MissionStatus; nothing in these
         * classes checks that the copies agree.
         */
        @JsonClass(generateAdapter = true)
        data class CustomerMission(
            @Json(name = "missionId") val missionId: String,
            @Json(name = "mission") val mission: Mission,
            @Json(name = "missionStatus") val missionStatus: MissionStatus?
        ) {

            @JsonClass(generateAdapter = true)
            data class Mission(
                @Json(name = "goals") val goals: List<Goal>,
                @Json(name = "missionId") val missionId: String,
                @Json(name = "missionType") val missionType: String,
                @Json(name = "text") val text: MissionText,
                @Json(name = "validFrom") val validFrom: String,
                @Json(name = "validUntil") val validUntil: String,
                @Json(name = "imageUrl") val imageUrl: String?
            ) {

                /**
                 * Non-null properties with no default, such as threshold, make Moshi reject a goal
                 * whose key is missing or null, while offer may be absent.
                 */
                @JsonClass(generateAdapter = true)
                data class Goal(
                    @Json(name = "id") val id: String,
                    @Json(name = "offer") val offer: Offer?,
                    @Json(name = "threshold") val threshold: Int
                ) {

                    @JsonClass(generateAdapter = true)
                    data class Offer(
                        @Json(name = "discount") val discount: Discount,
                        @Json(name = "validityPeriod") val validityPeriod: ValidityPeriod,
                        @Json(name = "imageUrl") val imageUrl: String
                    ) {

                        @JsonClass(generateAdapter = true)
                        data class Discount(@Json(name = "conditions") val conditions: List<Condition>) {

                            /**
                             * Decoded as Float, so an integer JSON number such as 5 becomes 5.0.
                             */
                            @JsonClass(generateAdapter = true)
                            data class Condition(@Json(name = "incentiveValue") val incentiveValue: Float)
                        }

                        @JsonClass(generateAdapter = true)
                        data class ValidityPeriod(
                            @Json(name = "redeemableFrom") val redeemableFrom: String,
                            @Json(name = "redeemableUntil") val redeemableUntil: String?
                        )
                    }
                }

                @JsonClass(generateAdapter = true)
                data class MissionText(
                    @Json(name = "additionalNote") val additionalNote: String?,
                    @Json(name = "headline") val headline: String,
                    @Json(name = "maxReward") val maxReward: String?,
                    @Json(name = "legalNote") val legalNote: String?,
                    @Json(name = "redemptionNote") val redemptionNote: String?,
                    @Json(name = "subline") val subline: String,
                    @Json(name = "validity") val validity: String?
                )
            }

            @JsonClass(generateAdapter = true)
            data class MissionStatus(
                @Json(name = "finishedGoals") val finishedGoals: List<String>,
                @Json(name = "missionId") val missionId: String,
                @Json(name = "progress") val progress: Int,
                @Json(name = "status") val status: String
            )
        }
    }
}
