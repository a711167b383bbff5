/*
 * Binds one recipe search item onto a ProductTileView: image, title, duration and difficulty, and
 * bookmark state, then a debounced tile click that opens the detail and an animated bookmark
 * click.
 */
package app.recipe.ui

import app.click.debounce.setDebouncedClick
import ui.productitem.ProductTileView
import app.recipe.search2.RecipeSearchItemViewData
import app.resources2.RecipeStrings
import de.mineto.app.data.recipe.common.model.LeanRecipe

class RecipeCardBinder {

    fun bind(
        view: ProductTileView,
        item: RecipeSearchItemViewData,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit
    ) {
        val recipe = item.recipeData
        view.imageView.imageUrl = recipe.imageUrl
        view.textTitle.text = recipe.title
        // The same two values fill both the visible text and a separate spoken description string.
        view.durationAndDifficulty.apply {
            text = view.resources.getString(
                RecipeStrings.durationAndDifficulty,
                recipe.duration,
                recipe.difficultyDescription
            )
            contentDescription = view.resources.getString(
                RecipeStrings.durationAndDifficultyDescription,
                recipe.duration,
                recipe.difficultyDescription
            )
        }
        // Set on every bind, so a reused tile does not keep another item's bookmark state.
        view.bookmark.isSelected = item.isBookmarked
        view.bookmark.contentDescription =
            view.resources.getString(RecipeStrings.bookmarkDescription, recipe.title)

        // Both callbacks receive the same recipe captured above.
        view.setDebouncedClick { toDetailAction(recipe) }
        view.bookmark.setAnimatedClickListener { toBookmark(recipe) }
    }
}
