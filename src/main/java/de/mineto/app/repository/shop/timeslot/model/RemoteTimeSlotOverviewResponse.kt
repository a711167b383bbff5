/*
 * Models the gateway's reply to the time-slot overview request: a nullable data payload beside a
 * nullable error list. The slot list sits inside the payload under the getTimeslotsOverview key.
 */
package de.mineto.app.repository.shop.timeslot.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotOverviewResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteTimeSlotOverviewResponse.Data> {

    /**
     * The JSON key getTimeslotsOverview maps onto the Kotlin property timeSlots.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "getTimeslotsOverview") val timeSlots: List<RemoteTimeSlot>?,
    )
}
