/*
 * Holds one selectable value in a filter group; only the label is required, and constraints can
 * nest through subFacetConstraints to any depth.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFacetConstraint(
    val label: String,
    @Json(name = "count") val productCount: Long?,
    @Json(name = "applied") val applied: Boolean?,
    @Json(name = "facetFilterQuery") val query: String?,
    val subFacetConstraints: List<RemoteFacetConstraint>?,
)
