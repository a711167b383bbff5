/*
 * Models the search response envelope: nullable data and errors that satisfy
 * RemoteGatewayResponse, with data carrying the required product list.
 */
package de.mineto.app.repository.shop.search.remote.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import de.mineto.app.repository.shop.common.remote.model.RemoteProducts
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopSearch(
    @Json(name = "data")
    override val data: Data?,
    @Json(name = "errors")
    override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteShopSearch.Data> {
    /**
     * products is non-null, so its adapter throws when the key is absent or null.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "products")
        val products: RemoteProducts,
    )
}
