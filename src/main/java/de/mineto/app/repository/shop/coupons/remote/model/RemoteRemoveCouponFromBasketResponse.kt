/*
 * Models a gateway reply read from the JSON keys data and errors, either of which may be null, and
 * exposes both through RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
	generateAdapter = true
)
data class RemoteRemoveCouponFromBasketResponse(
	@Json(name = "data")
	override val data: RemoteRemoveCouponFromBasketData?,
	@Json(name = "errors")
	override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteRemoveCouponFromBasketData>
