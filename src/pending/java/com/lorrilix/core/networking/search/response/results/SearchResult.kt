/*
 * Base for every search hit: it holds the type, id, headline and positions, and it is
 * Serializable. Subclasses override imageHash.
 */
package com.lorrilix.core.networking.search.response.results

import com.lorrilix.core.networking.base.response.PositionResponse
import com.lorrilix.core.networking.search.SearchType
import java.io.Serializable
import kb.c_2

open class SearchResult (
    @c_2("type")
    var type: SearchType,
    @c_2("id")
    var id: String,
    @c_2("headline")
    var title: String?,
    @c_2("positions")
    var positions: List<PositionResponse>?
) : Serializable {

    /**
     * Defaults to an empty string, not null.
     */
    open val imageHash: String?
    get() = ""
}
