/*
 * Point-of-interest search result read by Gson, adding image and icon fields to the shared
 * SearchResult fields.
 */
package com.mineto.digital.msco.core.networking.search.response.results

import com.mineto.digital.msco.core.networking.base.response.PositionResponse
import com.mineto.digital.msco.core.networking.search.SearchType
import com.google.gson.annotations.SerializedName

class POISearchResult(
        type: SearchType,
        id: String,
        title: String,
        positions: List<PositionResponse>,
        @field:SerializedName("image") val image: String,
        @field:SerializedName("icon") val iconHash: String
) : SearchResult(type, id, title, positions) {

    /**
     * Uses the image field as the image hash; iconHash plays no part here.
     */
    override fun getImageHash(): String = image
}
