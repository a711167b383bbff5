/*
 * Describes the reply to a time-slot reservation request: an envelope with optional data and
 * errors, implementing RemoteGatewayResponse, whose data may hold the created reservation.
 */
package de.mineto.app.repository.shop.timeslot.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteCreateTimeSlotReservationResponse(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteCreateTimeSlotReservationResponse.Data> {

    /**
     * The created reservation is nullable, so a reply can carry data without a reservation.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "createTimeslotReservation")
        val remoteCreateTimeSlotReservation: RemoteCreateTimeSlotReservation?
    ) {
        /**
         * The three time values are non-null strings, so a reply missing any of them fails to
         * parse, while fee and discountReason may be absent or null.
         */
        @JsonClass(generateAdapter = true)
        data class RemoteCreateTimeSlotReservation(
            @Json(name = "expireTime")
            val expireTime: String,
            @Json(name = "slotStartTime")
            val slotStartTime: String,
            @Json(name = "slotEndTime")
            val slotEndTime: String,
            @Json(name = "fee")
            val fee: Int?,
            @Json(name = "discountReason")
            val discountReason: List<String>?
        )
    }
}
