/*
 * Builds the popular recipes section: a title header followed by one ranked recipe element per
 * recipe. Each element is flagged as bookmarked when its id matches the id of a bookmarked recipe.
 */
package solberen

import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.resources2.RecipeStrings
import app.viewdata.FenneLixElement
import app.viewdata.RecipeRank
import app.viewdata.ToolbarAction

class PopularRecipesMapper {

    /**
     * Finds the bookmark state by a linear scan that compares ids, so the work grows with the
     * number of popular recipes times the number of bookmarks.
     */
    private fun toPopularRecipeItem(
        recipe: LeanRecipe,
        rank: Int,
        bookmarks: List<LeanRecipe>
    ): FenneLixElement {
        return FenneLixElement.RecipeViewData(
            recipe = recipe,
            viewType = RecipeRank.Ranked(rank),
            isBookmarked = bookmarks.any { bookmark -> bookmark.id == recipe.id }
        )
    }

    fun map(popularRecipes: List<LeanRecipe>, bookmarkedRecipes: List<LeanRecipe>): List<FenneLixElement> {
        if (popularRecipes.isEmpty()) {
            return emptyList()
        }

        val items = mutableListOf<FenneLixElement>()

        items.add(
            FenneLixElement.HeaderViewData(
                titleResId = RecipeStrings.POPULAR_RECIPES_TITLE,
                viewType = ToolbarAction.Title
            )
        )
        // mapIndexed gives zero-based ranks in list order, so three recipes get the ranks 0, 1 and
        // 2. The items are added after the header.
        items.addAll(popularRecipes
            .mapIndexed { rank, recipe ->
                toPopularRecipeItem(recipe, rank, bookmarkedRecipes)
            }
        )
        return items
    }
}
