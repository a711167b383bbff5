/*
 * Groups recipe search counts, untyped result elements and search metadata.
 */
package app.recipe.search2

import recipesearch.RecipeSearchMetadata

data class RecipeSearchViewData(
    val maxElementsCount: Int,
    val filterCount: Int,
    val elements: List<Any>,
    val metadata: RecipeSearchMetadata
    
)
