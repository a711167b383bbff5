package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

/**
 * A [RemoteGatewayResponse] that holds coupons information
 *
 * @property data The coupons data
 * @property errors An optional list of [errors][RemoteGatewayError]
 */
@JsonClass(generateAdapter = true)
internal data class RemoteShopCouponsResponse(
        @Json(name = "data") override val data: RemoteShopCouponsData?,
        @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteShopCouponsData>
