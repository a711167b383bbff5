/*
 * Holds the data, errors and extensions members of a JSON response, each nullable, and exposes
 * them through RemoteGatewayResponseWithExtensions typed with RemoteAddCouponToBasketData and
 * RemoteAddCouponExtensionsResponseBody.
 */
package de.mineto.app.repository.shop.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions

@JsonClass(generateAdapter = true)
internal data class RemoteAddCouponToBasketResponse(
        @Json(name = "data") override val data: RemoteAddCouponToBasketData?,
        @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
        @Json(name = "extensions") override val extensions: ExtensionsWithResponseBody<RemoteAddCouponExtensionsResponseBody>?
) : RemoteGatewayResponseWithExtensions<RemoteAddCouponToBasketData, RemoteAddCouponExtensionsResponseBody>
