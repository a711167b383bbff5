/*
 * Models the gateway reply for purchased products: an optional data block whose purchasedProducts
 * may also be null, plus an optional error list. Implementing RemoteGatewayResponse with Data as
 * its payload type lets shared gateway handling read data and errors.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemotePurchasedProductsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemotePurchasedProductsResponse.Data> {

    /**
     * Nested payload read from the "data" object; its single field is nullable.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "purchasedProducts") val purchasedProducts: RemotePurchasedProducts?
    )
}
