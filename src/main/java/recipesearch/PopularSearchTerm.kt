package recipesearch

/**
 * A popular recipe search term: its id and the title shown.
 */
data class PopularSearchTerm(val id: String, val title: String)
