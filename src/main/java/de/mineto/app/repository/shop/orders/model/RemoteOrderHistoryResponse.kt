/*
 * Holds the order history reply as read by Moshi: an optional RemoteOrderData payload and an
 * optional gateway error list, both exposed through RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteOrderHistoryResponse(
    @Json(name = "data")
    override val data: RemoteOrderData?,

    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteOrderData>
