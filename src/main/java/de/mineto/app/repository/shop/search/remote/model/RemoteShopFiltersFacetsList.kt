/*
 * Holds the facet list of a search together with the total product count and the applied-facets
 * count.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteShopFiltersFacetsList(
    @Json(name = "totalProductCount") val productCount: Int,
    val appliedFacetsCount: Int,
    val facets: List<RemoteFacet>,
)
