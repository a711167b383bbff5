/*
 * Models a gateway response whose data and errors may each be null or absent; data, when present,
 * must carry a coupon list.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
class GetPrivoZoResponse(
  @Json(name = "data")
  override val data: Data?,
  @Json(name = "errors")
  override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<GetPrivoZoResponse.Data> {

  /**
   * Unlike the outer fields, coupons is required and may not be null in the JSON.
   */
  @JsonClass(generateAdapter = true)
  data class Data(
    @Json(name = "coupons")
    val coupons: List<RemoteBonusCoupon>
  )
}
