package de.mineto.app.repository.recipe.search.model.internal

import rd.Json
import rd.JsonClass

/**
 * A stored object without "list" decodes to an empty list of search terms.
 */
@JsonClass(generateAdapter = true)
data class RecentlyUsedSearchTerms(@Json(name = "list") val list: List<String> =
    emptyList())
