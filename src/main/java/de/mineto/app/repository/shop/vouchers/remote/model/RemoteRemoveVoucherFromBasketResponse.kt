/*
 * Response wrapper that maps the JSON keys data and errors to a nullable payload and a nullable
 * list of RemoteGatewayError, and implements RemoteGatewayResponse so callers read both through
 * that interface.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRemoveVoucherFromBasketResponse(
    @Json(name = "data")
    override val data: RemoteRemoveVoucherFromBasketData?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteRemoveVoucherFromBasketData>
