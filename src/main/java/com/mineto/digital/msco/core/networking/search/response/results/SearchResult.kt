/*
 * Base Gson model for one search result, holding the type, id, headline and positions that
 * subclasses pass up through their constructors. It implements Serializable.
 */
package com.mineto.digital.msco.core.networking.search.response.results

import com.mineto.digital.msco.core.networking.base.response.PositionResponse
import com.mineto.digital.msco.core.networking.search.SearchType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class SearchResult(
        @field:SerializedName("type") var type: SearchType,
        @field:SerializedName("id") var id: String,
        @field:SerializedName("headline") var title: String?,
        @field:SerializedName("positions") var positions: List<PositionResponse>?
) : Serializable {
    /**
     * Empty by default; subclasses override it with their own image field.
     */
    open fun getImageHash(): String = ""
}
