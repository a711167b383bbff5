/*
 * Top-level gateway reply for adding a voucher. It carries the data payload, a list of gateway
 * errors, and extensions whose body is RemoteAddVoucherExtensionsResponseBody, and it fills the
 * RemoteGatewayResponseWithExtensions interface with these three properties.
 */
package de.mineto.app.repository.shop.vouchers.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions

@JsonClass(generateAdapter = true)
data class RemoteAddVoucherToBasketResponse(
    @Json(name = "data") override val data: RemoteAddVoucherToBasketData?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
    @Json(name = "extensions") override val extensions: ExtensionsWithResponseBody<RemoteAddVoucherExtensionsResponseBody>?
) :
    RemoteGatewayResponseWithExtensions<RemoteAddVoucherToBasketData, RemoteAddVoucherExtensionsResponseBody>
