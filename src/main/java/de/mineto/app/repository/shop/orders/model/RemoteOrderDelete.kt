/*
 * Response to an order deletion: untyped data plus an optional error list, exposed through the
 * data and errors properties of RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteOrderDelete(
    @Json(name = "data") override val data: Any?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<Any>
