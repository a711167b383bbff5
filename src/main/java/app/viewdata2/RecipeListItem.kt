/*
 * Rows for a recipe list: a text header, or a recipe together with its bookmark state.
 */
package app.viewdata2

import de.mineto.app.data.recipe.common.model.LeanRecipe

sealed class RecipeListItem {
    data class HeaderViewData(val title: String) : RecipeListItem()

    data class RecipeViewData(val recipeData: LeanRecipe, val isBookmarked: Boolean) :
        RecipeListItem()
}
