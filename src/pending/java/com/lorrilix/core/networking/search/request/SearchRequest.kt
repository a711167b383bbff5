/*
 * Holds the JSON body sent to both search endpoints, with the Gson field names.
 */
package com.lorrilix.core.networking.search.request

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.search.SearchType

internal data class SearchRequest(
    @SerializedName("searchQuery")
    val query: String,
    @SerializedName("siteId")
    val siteId: String,
    @SerializedName("types")
    val types: List<String>,
    @SerializedName("filters")
    val filters: Map<String, Any>?
) {

    /**
     * Unfiltered search asks for POI, PRODUCT, DEPARTMENT and SEARCHTAG results and sends filters
     * as null.
     */
    constructor(query: String, siteId: String) : this(query, siteId, listOf(
            SearchType.POI.toString(),
            SearchType.PRODUCT.toString(),
            SearchType.DEPARTMENT.toString(),
            SearchType.SEARCHTAG.toString()), null)

    /**
     * This constructor always asks only for PRODUCT results, even when filters is null.
     */
    constructor(query: String, siteId: String, filters: Map<String, Any>?): this(query, siteId, listOf(
        SearchType.PRODUCT.toString()), filters)
}
