/*
 * Flat search response whose raw list may hold nulls; getItems returns a new list with them
 * removed.
 */
package com.mineto.digital.msco.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import com.mineto.digital.msco.util.network.response.BaseResponse

data class SearchResponse(
        @SerializedName("foundItems") private val items: List<SearchResult?>)
    : BaseResponse() {

    // Skips null entries
    fun getItems(): List<SearchResult> = items.filterNotNull()

}
