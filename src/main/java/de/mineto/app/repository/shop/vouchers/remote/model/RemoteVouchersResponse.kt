/*
 * Models the gateway reply to a vouchers request: a nullable data payload and a nullable list of
 * gateway errors, both exposed through RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteVouchersResponse(
    @Json(name = "data")
    override val data: RemoteVouchersData?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteVouchersData>
