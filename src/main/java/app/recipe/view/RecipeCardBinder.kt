/*
 * Fills a RecipeCardView from a LeanRecipe and routes taps on the card and on the bookmark to the
 * caller's callbacks. It keeps only Resources, so one binder can serve many cards.
 */
package app.recipe.view

import android.content.res.Resources
import app.click.debounce.setDebouncedClick
import de.mineto.app.data.recipe.common.model.LeanRecipe
import recipe.ui.RecipeCardView
import app.resources2.RecipeStrings

class RecipeCardBinder(private val res: Resources) {

    fun bind(
        recipe: LeanRecipe,
        view: RecipeCardView,
        onDetailAction: (LeanRecipe) -> Unit,
        onBookmarkAction: (LeanRecipe) -> Unit
    ) {
        with(view) {
            imageView.imageUrl = recipe.imageUrl
            textTitle.text = recipe.title
            // The same duration and difficulty arguments feed both the visible text and the
            // accessibility description, so both string formats must take them in that order.
            durationAndDifficulty.text = res.getString(RecipeStrings.durationAndDifficulty,
                recipe.duration, recipe.difficultyDescription)
            durationAndDifficulty.contentDescription =
                res.getString(RecipeStrings.durationAndDifficultyDescription,
                    recipe.duration, recipe.difficultyDescription)

            bookmark.isSelected = true
            bookmark.contentDescription = res.getString(RecipeStrings.bookmarkDescription, recipe.title)

            container.setDebouncedClick {
                onDetailAction(recipe)
            }
            bookmark.setAnimatedClickListener {
                onBookmarkAction(recipe)
            }
        }

    }
}
