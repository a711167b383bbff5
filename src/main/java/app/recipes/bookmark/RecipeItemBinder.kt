/*
 * Fills a recipe card view from one view-data item and routes its two clicks to the caller's
 * callbacks. The binder holds no fields, so one instance can bind any number of cards.
 */
package app.recipes.bookmark

import app.click.debounce.setDebouncedClick
import app.recipes.ui.RecipeCardView
import app.resources2.RecipeStrings
import app.viewdata.FenneLixElement
import de.mineto.app.data.recipe.common.model.LeanRecipe

class RecipeItemBinder {

    fun bind(
        view: RecipeCardView,
        item: FenneLixElement.RecipeViewData,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit
    ) {
        val recipe = item.recipe
        with(view) {
            imageView.imageUrl = recipe.imageUrl

            textTitle.text = recipe.title
            durationView.text = recipe.duration
            difficultyView.difficulty = recipe.difficultyLevel

            difficultyView.difficultyDescription = recipe.difficultyDescription

            // The format string receives duration then difficulty description, so the resource's
            // placeholders must follow that order.
            descriptionContainer.contentDescription = resources.getString(
                RecipeStrings.cardDescription,
                recipe.duration,
                recipe.difficultyDescription
            )

            bookmark.isSelected = item.isBookmarked
            bookmark.contentDescription = resources.getString(
                RecipeStrings.bookmarkDescription,
                recipe.title
            )

            // Both listeners capture the recipe from this bind call.
            container.setDebouncedClick { toDetailAction.invoke(recipe) }
            bookmark.setAnimatedClickListener { toBookmark.invoke(recipe) }
        }
    }
}
