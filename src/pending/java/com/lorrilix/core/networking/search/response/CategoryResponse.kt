/*
 * Holds one category group from the categorized search, with its id, name and found results. The
 * raw list stays private, so callers only get the non-null items.
 */
package com.lorrilix.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.lorrilix.core.networking.search.response.results.SearchResult

internal data class CategoryResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("foundItems")
    private val items: List<SearchResult?>
) {
    // Gson may leave null entries in the list
    fun getItems(): List<SearchResult> = items.filterNotNull()
}
