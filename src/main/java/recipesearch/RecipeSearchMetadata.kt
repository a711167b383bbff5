/*
 * Lists the collection, tag and difficulty values returned with a search.
 */
package recipesearch

data class RecipeSearchMetadata(
    val collections: List<String>,
    val tags: List<String>,
    val difficulties: List<String>
)
