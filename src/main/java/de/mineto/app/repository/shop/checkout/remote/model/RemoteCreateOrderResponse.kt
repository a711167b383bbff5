/*
 * Models the reply to creating an order: an optional data part carrying the new order's id, an
 * optional error list and optional extensions, each mapped from the JSON key of the same name.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponseWithExtensions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Fills the members of RemoteGatewayResponseWithExtensions with Data and
 * RemoteCheckoutExtensionResponseBody as its type arguments.
 */
@JsonClass(generateAdapter = true)
data class RemoteCreateOrderResponse(

    @Json(name = "data")
    override val data: Data?,

    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?,

    @Json(name = "extensions")
    override val extensions: ExtensionsWithResponseBody<RemoteCheckoutExtensionResponseBody>?
) : RemoteGatewayResponseWithExtensions<RemoteCreateOrderResponse.Data, RemoteCheckoutExtensionResponseBody> {

    /**
     * Inside Data, order and its orderId are non-null, so a data object that is present must carry
     * both.
     */
    @JsonClass(generateAdapter = true)
    data class Data(

        @Json(name = "order")
        val order: Order
    ) {
        @JsonClass(generateAdapter = true)
        data class Order(

            @Json(name = "orderId")
            val orderId: String
        )
    }
}
