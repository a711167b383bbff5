/*
 * Holds the found recipes, their total count and the filter metadata.
 */
package recipesearch

data class RecipeSearch(
    val recipes: List<Any>,
    val totalCount: Int,
    val metadata: RecipeSearchMetadata
)
