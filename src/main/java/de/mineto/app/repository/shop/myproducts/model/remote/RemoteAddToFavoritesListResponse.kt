/*
 * Models the gateway response to adding a product to a favorites list: nullable data holding the
 * added RemoteFavoriteProduct, plus a nullable error list, both exposed through
 * RemoteGatewayResponse.
 */
package de.mineto.app.repository.shop.myproducts.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteAddToFavoritesListResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteAddToFavoritesListResponse.Data?> {
    /**
     * Unlike the outer data, this product is non-null.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "addLineItemToFavoriteList") val addLineItemToFavoriteList: RemoteFavoriteProduct
    )
}
