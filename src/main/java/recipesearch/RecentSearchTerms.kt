package recipesearch

/**
 * The recently used recipe search terms, oldest first.
 */
data class RecentSearchTerms(val terms: List<String> = emptyList())
