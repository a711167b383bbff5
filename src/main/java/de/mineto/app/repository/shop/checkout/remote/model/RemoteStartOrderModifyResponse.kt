/*
 * Models the gateway reply to starting an order modification: optional data carrying the new
 * checkout's id, plus an optional error list, both exposed through RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteStartOrderModifyResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteStartOrderModifyResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "checkout") val checkout: Checkout
    ) {

        @JsonClass(generateAdapter = true)
        data class Checkout(
            @Json(name = "id") val checkoutId: String
        )
    }
}
