/*
 * Models the checkout time-slot reply as a RemoteGatewayResponse whose data and errors may each be
 * null.
 */
package de.mineto.app.repository.shop.timeslot.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class RemoteTimeSlotCheckoutResponse(
  @Json(name = "data") override val data: RemoteTimeSlotCheckoutResponse.Data?,
  @Json(name = "errors") override val errors: List<RemoteGatewayError>?) :
    RemoteGatewayResponse<RemoteTimeSlotCheckoutResponse.Data> {

  @JsonClass(generateAdapter = true)
  data class Data(
    @Json(name = "getTimeslotsCheckout") val timeSlots: List<RemoteTimeSlot>?
  )
}
