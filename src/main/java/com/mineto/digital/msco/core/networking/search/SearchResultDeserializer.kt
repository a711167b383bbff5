/*
 * Turns one JSON search result into the SearchResult class named by its "type" field:
 * POISearchResult for POI, ProductSearchResult for PRODUCT, and the base class for DEPARTMENT and
 * SEARCHTAG. Elements it cannot map, and products without a title, become null instead of failing
 * the whole response.
 */
package com.mineto.digital.msco.core.networking.search

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.mineto.digital.msco.core.networking.search.response.results.POISearchResult
import com.mineto.digital.msco.core.networking.search.response.results.ProductSearchResult
import com.mineto.digital.msco.core.networking.search.response.results.SearchResult
import logging.Logger
import java.lang.reflect.Type

class SearchResultDeserializer : JsonDeserializer<SearchResult> {
    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): SearchResult? {
        // A fresh Gson has no adapters registered, so parsing the concrete class here does not
        // call this deserializer again.
        val gson = Gson()
        val jsonObject = json?.asJsonObject ?: return null
        val typeString = jsonObject.get("type").asString

        try {
            // valueOf needs the exact constant name, so "poi" or an unknown type such as "STORE"
            // throws IllegalArgumentException and ends in the null return below.
            val type = SearchType.valueOf(typeString)
            val result: SearchResult

            when (type) {
                SearchType.POI -> {
                    result = gson.fromJson(jsonObject, POISearchResult::class.java)
                    result.type = type
                }
                SearchType.PRODUCT -> {
                    result = gson.fromJson(jsonObject, ProductSearchResult::class.java)
                    result.type = type
                    // Products without a title are dropped
                    if (result.title.isNullOrEmpty()) {
                        return null
                    }
                }
                else -> {
                    result = gson.fromJson(jsonObject, SearchResult::class.java)
                    result.type = type
                }
            }

            return result
        } catch (e: JsonParseException) {
            Logger.logError(e)
        } catch (e: IllegalArgumentException) {
            Logger.logError(e)
        }

        return null
    }

}
