package de.mineto.app.repository.shop.coupons.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import w9.e_2
import w9.g_2

@g_2(
	generateAdapter = true
)
/**
 * Both fields are nullable, so a reply may carry data, errors, both or neither.
 */
data class RemoteRemoveCouponFromBasketResponse(
	@e_2(name = "data")
	override val data: RemoteRemoveCouponFromBasketData?,
	@e_2(name = "errors")
	override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteRemoveCouponFromBasketData>
