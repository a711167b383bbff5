/*
 * JSON body for both search calls, with the wire field names fixed by the annotations.
 */
package com.mineto.digital.msco.core.networking.search.request

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core.networking.search.SearchType

data class SearchRequest(
        @SerializedName("searchQuery") val query: String,
        @SerializedName("siteId") val siteId: String,
        @SerializedName("types") val types: List<String>,
        @SerializedName("filters") val filters: Map<String, Any>?
) {

    /**
     * Asks for all four SearchType names with no filters; Gson omits the null filters from the
     * JSON by default.
     */
    constructor(query: String, siteId: String):
            this(query, siteId,
                    listOf(SearchType.POI.toString(),
                            SearchType.PRODUCT.toString(),
                            SearchType.DEPARTMENT.toString(),
                            SearchType.SEARCHTAG.toString()),
                    null)

    /**
     * Asks only for PRODUCT results, whatever filters are given.
     */
    constructor(query: String, siteId: String, filters: Map<String, Any>?):
            this(query, siteId, listOf(SearchType.PRODUCT.toString()), filters)

}
