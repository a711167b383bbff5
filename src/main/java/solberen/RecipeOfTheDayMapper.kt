/*
 * Builds the recipe-of-the-day section. When a recipe is present, it returns a title header
 * followed by that recipe as an unranked element, flagged as bookmarked when its id matches a
 * bookmarked recipe.
 */
package solberen

import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.resources2.RecipeStrings
import app.viewdata.FenneLixElement
import app.viewdata.RecipeRank
import app.viewdata.ToolbarAction

class RecipeOfTheDayMapper {

    private fun toRecipeOfTheDayItem(
        recipe: LeanRecipe,
        bookmarks: List<LeanRecipe>
    ): FenneLixElement.RecipeViewData {
        return FenneLixElement.RecipeViewData(
            recipe = recipe,
            viewType = RecipeRank.NoRank,
            isBookmarked = bookmarks.any { bookmark -> bookmark.id == recipe.id }
        )
    }

    fun map(
        recipe: LeanRecipe?,
        bookmarkedRecipes: List<LeanRecipe>
    ): List<FenneLixElement> {
        // A null recipe removes the whole section, including its header.
        if (recipe == null) {
            return emptyList()
        }

        return listOf(
            FenneLixElement.HeaderViewData(
                titleResId = RecipeStrings.RECIPE_OF_THE_DAY_TITLE,
                viewType = ToolbarAction.Title
            ),
            toRecipeOfTheDayItem(recipe, bookmarkedRecipes)
        )
    }
}
