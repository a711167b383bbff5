/*
 * Describes a recipe search. Every field has a default, so a bare RecipeSearchParameters() has no
 * tag or difficulty filters and uses RELEVANCE_DESC sorting, for which withSorting is false.
 */
package recipesearch

data class RecipeSearchParameters(
    val term: String = "",
    val query: String = "",
    val tags: List<String> = emptyFilters,
    val difficulties: List<String> = emptyFilters,
    val sorting: String = "RELEVANCE_DESC",
    val appliedFromFilteringAndSorting: Boolean = false
) {
    /** A sorting other than the default RELEVANCE_DESC is chosen. */
    val withSorting: Boolean get() = sorting != "RELEVANCE_DESC"

    companion object {
        /**
         * This shared empty list is the default for both tags and difficulties.
         */
        val emptyFilters: List<String> = emptyList()
    }
}
