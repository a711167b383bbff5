/*
 * Moshi model of string search terms under "list", empty when that key is missing.
 */
package de.mineto.app.repository.recipe.search.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecentlyUsedSearchTerms(@Json(name = "list") val list: List<String> =
    emptyList())
