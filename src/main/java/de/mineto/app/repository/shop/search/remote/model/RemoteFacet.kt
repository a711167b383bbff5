/*
 * Holds one filter group of a shop search as read from JSON, with its display fields and its list
 * of selectable constraints.
 */
package de.mineto.app.repository.shop.search.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFacet(
    val name: String,
    val label: String,
    val displayType: String,
    val resetFacetFilterGroupQuery: String?,
    @Json(name = "facetConstraints") val constraints: List<RemoteFacetConstraint>,
)
