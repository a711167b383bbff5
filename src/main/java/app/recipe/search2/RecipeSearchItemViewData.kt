/*
 * Pairs a lean recipe with whether the user has bookmarked it.
 */
package app.recipe.search2

import de.mineto.app.data.recipe.common.model.LeanRecipe

data class RecipeSearchItemViewData(
    val recipeData: LeanRecipe,
    val isBookmarked: Boolean
    
)
