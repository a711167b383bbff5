/*
 * Extends the shared search result with image and icon strings for a point-of-interest hit.
 */
package com.lorrilix.core.networking.search.response.results

import com.lorrilix.core.networking.base.response.PositionResponse
import com.lorrilix.core.networking.search.SearchType
import kb.c_2

class POISearchResult(
    type: SearchType,
    id: String,
    title: String,
    positions: List<PositionResponse>,
    @c_2("image")
    val image: String,
    @c_2("icon")
    val iconHash: String
) : SearchResult(type, id, title, positions) {

    /**
     * Reads the image field, so imageHash here never falls back to the base class's empty string.
     */
    override val imageHash: String
        get() = image
}
