/*
 * Fills a PopularRecipeView from one RecipeViewData: the image, the title, a
 * duration-and-difficulty line with its own accessibility text, and the bookmark's selected state
 * and description. It then wires two click handlers that hand the same recipe to the caller's
 * detail and bookmark callbacks. The binder holds no state of its own.
 */
package app.recipe.view3

import app.click.debounce.setDebouncedClick
import app.recipe.view2.PopularRecipeView
import app.resources2.RecipeStrings
import app.viewdata.FenneLixElement.RecipeViewData
import de.mineto.app.data.recipe.common.model.LeanRecipe

class RecipeCardBinder {
    fun bindRecipe(
        view: PopularRecipeView,
        item: RecipeViewData,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit,
    ) {
        val recipe = item.recipe
        view.imageView.imageUrl = recipe.imageUrl
        view.textTitle.text = recipe.title
        // The visible text and the contentDescription use two separate string resources with the
        // same two arguments, so screen readers can get wording other than the displayed line.
        view.durationAndDifficulty.text = view.resources.getString(
            RecipeStrings.durationAndDifficulty,
            recipe.duration,
            recipe.difficultyDescription,
        )
        view.durationAndDifficulty.contentDescription = view.resources.getString(
            RecipeStrings.durationAndDifficultyDescription,
            recipe.duration,
            recipe.difficultyDescription,
        )
        view.bookmark.isSelected = item.isBookmarked
        view.bookmark.contentDescription = view.resources.getString(
            RecipeStrings.bookmarkDescription,
            recipe.title,
        )

        // A click anywhere on the card goes through the debounced handler to the detail callback.
        // A click on the bookmark view uses its own listener and reaches only the bookmark
        // callback.
        view.setDebouncedClick { runDetailAction(toDetailAction, recipe) }
        view.bookmark.setAnimatedClickListener { runBookmarkAction(toBookmark, recipe) }
    }

    private fun runDetailAction(
        toDetailAction: (LeanRecipe) -> Unit,
        _recipe: LeanRecipe,
    ) = toDetailAction(_recipe)

    private fun runBookmarkAction(
        toBookmark: (LeanRecipe) -> Unit,
        _recipe: LeanRecipe,
    ) = toBookmark(_recipe)
}
