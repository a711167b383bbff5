/*
 * Turns one JSON search result into the SearchResult class that matches its "type" field. The type
 * string is mapped to a SearchType. POI and PRODUCT parse into their own subclasses, and any other
 * type parses into the base class. The type is set on the object after parsing. Parse errors and
 * unknown type names are logged and give null, which the response classes later filter out.
 */
package com.lorrilix.core.networking.search

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.lorrilix.core.networking.search.response.results.POISearchResult
import com.lorrilix.core.networking.search.response.results.ProductSearchResult
import com.lorrilix.core.networking.search.response.results.SearchResult
import logging.Logger
import java.lang.reflect.Type

internal class SearchResultDeserializer : JsonDeserializer<SearchResult> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SearchResult? {
        val gson = Gson()
        val jsonObject = json?.asJsonObject ?: return null
        // The "type" key must be present as a string, because this read happens before the try
        // block.
        val type = jsonObject["type"].asString
        return try {
            // valueOf needs the exact constant name, such as "POI", and any other string throws
            // IllegalArgumentException, which is caught below.
            when (SearchType.valueOf(type)) {
                SearchType.POI -> {
                    gson.fromJson(jsonObject, POISearchResult::class.java).also { it.type = SearchType.POI }
                }
                SearchType.PRODUCT -> {
                    val result = gson.fromJson(jsonObject, ProductSearchResult::class.java)
                    result.type = SearchType.PRODUCT

                    // Products without a title are dropped
                    result.takeIf { !it.title.isNullOrEmpty() }
                }
                else -> {
                    // The type string already passed valueOf above, so this second lookup gets the
                    // same constant.
                    gson.fromJson(jsonObject, SearchResult::class.java).also { it.type = SearchType.valueOf(type) }
                }
            }
        } catch (e: JsonParseException) {
            Logger.logException(e)
            null
        } catch (e: IllegalArgumentException) {
            Logger.logException(e)
            null
        }
    }

}
