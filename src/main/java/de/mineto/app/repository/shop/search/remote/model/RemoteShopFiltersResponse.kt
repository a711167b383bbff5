/*
 * Wraps the gateway reply to a shop filter request: data and errors are both nullable, and the
 * facet list sits under data.facets.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
data class RemoteShopFiltersResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<RemoteShopFiltersResponse.Data> {
    /**
     * The facets object is non-null, so a data object without it fails to decode.
     */
    @JsonClass(generateAdapter = true)
    data class Data(val facets: RemoteShopFiltersFacetsList)
}
