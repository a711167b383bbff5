/*
 * Builds the whole screen's view data by calling each section mapper and joining their element
 * lists in a fixed order: search, categories, recipe of the day, bookmarks, then popular recipes.
 * The bookmarked recipes are given to the recipe-producing mappers so that matching recipes are
 * flagged. Their count is also reported on its own.
 */
package solberen

import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import app.viewdata.FenneLixViewData
import recipehubmapper.SearchMapper

class FenneLixMapper(
    private val toRecipeOfTheDayView: RecipeOfTheDayMapper,
    private val toPopularRecipesView: PopularRecipesMapper,
    private val toBookmarksView: BookmarksMapper,
    private val toCategoriesView: CategoriesMapper,
    private val toSearchView: SearchMapper
) {

    fun map(fenneLix: FenneLix, bookmarkedRecipes: List<LeanRecipe>): FenneLixViewData {
        val searchElement = toSearchView.map()

        val categoryElements = toCategoriesView.map(fenneLix.categories)
        val recipeOfTheDayElements = toRecipeOfTheDayView.map(fenneLix.recipeOfTheDay, bookmarkedRecipes)
        val bookmarkElements = toBookmarksView.map(bookmarkedRecipes)
        val popularRecipesElements = toPopularRecipesView.map(fenneLix.popularRecipes, bookmarkedRecipes)

        // A section that maps to an empty list simply drops out of the concatenation, so the
        // relative order stays fixed while later sections move up.
        return FenneLixViewData(
            bookmarkedCounter = bookmarkedRecipes.size,
            elements = searchElement + categoryElements + recipeOfTheDayElements + bookmarkElements + popularRecipesElements
        )
    }
}
