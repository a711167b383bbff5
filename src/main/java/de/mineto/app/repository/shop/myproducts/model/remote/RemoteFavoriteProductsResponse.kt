/*
 * Models a gateway response whose data and errors may both be absent. data wraps an optional
 * favoriteLists object, and each @Json name equals its property name.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteFavoriteProductsResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) :
    RemoteGatewayResponse<RemoteFavoriteProductsResponse.Data> {

    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "favoriteLists") val favoriteLists: RemoteFavoriteProducts?
    )
}
