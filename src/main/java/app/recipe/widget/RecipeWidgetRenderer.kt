/*
 * Binds a recipe widget view to one of three view-model states: loading, content or empty. render
 * first clears the view's click handler, then hands off to one bind function per state. Each bind
 * function posts its work to the view, so the updates run later on the view's UI thread rather
 * than inside render. Each bind also decides which child views get ClickModeDefault and which get
 * ClickModeDebounce through setVisibilityState. The content and empty binds reattach a click
 * handler to replace the one render cleared.
 */
package app.recipe.widget

import android.content.res.Resources
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import de.mineto.app.R
import de.mineto.app.navigation.recipes.model.ParcelableRecipe
import de.mineto.app.style.R as AppResources
import recipe.widget.RecipeWidgetViewModel
import Hl.RecipeWidgetView
import recipewidget.RecipeWidgetData

class RecipeWidgetRenderer(private val res: Resources) {

    /**
     * Callbacks that the content and empty binds wire to clicks; the loading bind wires none of
     * them.
     */
    data class Actions(
        val onRecipeWidgetClick: () -> Unit,
        val onRecipeOfTheDayClick: (ParcelableRecipe) -> Unit,
        val onObdaTixClick: () -> Unit
    )

    fun render(
        state: RecipeWidgetViewModel.RecipeWidgetState,
        view: RecipeWidgetView,
        actions: Actions
    ) {
        // Clears any click handler left over from a previous state
        view.setDebouncedClick(null)

        when (state) {
            is RecipeWidgetViewModel.RecipeWidgetState.Loading -> bindLoadingState(view)
            is RecipeWidgetViewModel.RecipeWidgetState.Content -> bindRecipe(
                view,
                state.recipeWidgetData,
                actions
            )

            is RecipeWidgetViewModel.RecipeWidgetState.Empty -> bindEmptyState(
                view,
                actions.onRecipeWidgetClick
            )
        }
    }

    /**
     * Sets no click handler, so after render's reset the whole view stays without one; cardTitle
     * is left untouched here.
     */
    private fun bindLoadingState(view: RecipeWidgetView) = view.post {
        view.progressView.setVisibilityState(ClickModeDefault)
        view.contentView.setVisibilityState(ClickModeDebounce)
        view.emptyView.setVisibilityState(ClickModeDebounce)
        view.errorText.setVisibilityState(ClickModeDebounce)
    }

    private fun bindRecipe(
        view: RecipeWidgetView,
        data: RecipeWidgetData,
        actions: Actions
    ) = view.post {
        view.recipeImage.imageUrl = data.imageUrl
        // Duration and difficulty are passed as format arguments to the selectedRecipeDetailsText
        // string resource.
        view.recipeDurationAndDifficulty.text =
            res.getString(
                R.string.selectedRecipeDetailsText,
                data.duration,
                data.difficulty
            )
        view.recipeTitle.text = data.title
        // A tap on the whole card opens the widget target, while a tap on contentView opens this
        // specific recipe through its parcelized form.
        view.setDebouncedClick {
            actions.onRecipeWidgetClick()
        }
        view.contentView.setDebouncedClick {
            actions.onRecipeOfTheDayClick(data.parcelizedRecipe)
        }
        // The click only forwards to onObdaTixClick here; the state shown on the button is set
        // from data.isBookmarked on each bind.
        view.obdaTixButton.setAnimatedClickListener { actions.onObdaTixClick() }
        view.obdaTixButton.updateBookmarkState(data.isBookmarked)
        // The accessibility label includes the recipe title, so each card is announced with its
        // own recipe name.
        view.obdaTixButton.contentDescription =
            res.getString(AppResources.string.content_description_bookmark_recipe, data.title)
        // Here cardTitle and contentView get ClickModeDefault, and the empty, error and progress
        // views get ClickModeDebounce.
        view.cardTitle.setVisibilityState(ClickModeDefault)
        view.contentView.setVisibilityState(ClickModeDefault)
        view.emptyView.setVisibilityState(ClickModeDebounce)
        view.errorText.setVisibilityState(ClickModeDebounce)
        view.progressView.setVisibilityState(ClickModeDebounce)
    }

    private fun bindEmptyState(
        view: RecipeWidgetView,
        onEmptyActionClick: () -> Unit
    ) = view.post {
        // In the empty state the whole card reuses onRecipeWidgetClick, because render passes that
        // callback in as onEmptyActionClick.
        view.setDebouncedClick { onEmptyActionClick() }
        view.cardTitle.setVisibilityState(ClickModeDefault)
        view.emptyView.setVisibilityState(ClickModeDefault)
        view.contentView.setVisibilityState(ClickModeDebounce)
        view.errorText.setVisibilityState(ClickModeDebounce)
        view.progressView.setVisibilityState(ClickModeDebounce)
    }
}
