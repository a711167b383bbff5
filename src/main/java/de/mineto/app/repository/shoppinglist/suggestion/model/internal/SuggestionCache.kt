/*
 * A search term with its full Suggestion objects and a flag for completed loading.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.internal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionCache(val searchTerm: String, val suggestions: List<Suggestion>, var allItemsLoaded: Boolean)
