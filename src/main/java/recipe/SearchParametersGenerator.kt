package recipe

import recipesearch.RecipeSearchParameters

/**
 * Builds the next search parameters from the previous ones: each value given replaces the previous
 * one, each one left null keeps it; without previous parameters the defaults are the base.
 */
class SearchParametersGenerator {

    fun generate(
        previous: RecipeSearchParameters?,
        term: String? = null,
        query: String? = null,
        tags: List<String>? = null,
        difficulties: List<String>? = null,
        sorting: String? = null,
        appliedFromFilteringAndSorting: Boolean = false
    ): RecipeSearchParameters {
        val base = previous ?: RecipeSearchParameters()
        return base.copy(
            term = term ?: base.term,
            query = query ?: base.query,
            tags = tags ?: base.tags,
            difficulties = difficulties ?: base.difficulties,
            sorting = sorting ?: base.sorting,
            appliedFromFilteringAndSorting = appliedFromFilteringAndSorting
        )
    }
}
