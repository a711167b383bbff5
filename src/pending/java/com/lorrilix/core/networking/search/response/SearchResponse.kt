/*
 * Holds the flat search response. Results the deserializer returned as null stay in the parsed
 * list, and getItems builds a new list without them on each call.
 */
package com.lorrilix.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.search.response.results.SearchResult
import com.lorrilix.util.network.response.BaseResponse

internal data class SearchResponse(
    @SerializedName("foundItems")
    private val items: List<SearchResult?>
) : BaseResponse() {
    // Gson may leave null entries in the list
    fun getItems(): List<SearchResult> = items.filterNotNull()
}
