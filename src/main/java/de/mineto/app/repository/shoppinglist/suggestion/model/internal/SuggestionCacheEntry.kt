/*
 * A search term with its suggestions kept as plain strings, plus a loading flag.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionCacheEntry(val searchTerm: String, val suggestions: List<String>, var allItemsLoaded: Boolean)
