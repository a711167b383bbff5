/*
 * One category group with its id, name and matched results; getItems drops the nulls that rejected
 * elements leave in the raw list.
 */
package com.mineto.digital.msco.core.networking.search.response

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult

data class CategoryResponse(@SerializedName("id") val id: String,
                            @SerializedName("name") val name: String,
                            @SerializedName("foundItems") private val items: List<SearchResult?>) {

    // Skips null entries
    fun getItems(): List<SearchResult> = items.filterNotNull()

}
