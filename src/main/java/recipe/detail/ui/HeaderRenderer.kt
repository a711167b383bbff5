/*
 * Fills the recipe header with image, title, duration and difficulty from whichever recipe model
 * the current state carries. PartialContent supplies a LeanRecipe and Content a full Recipe, so
 * the header can be drawn before full details arrive and then overwritten. All other states leave
 * the header untouched, and the renderer holds no state.
 */
package recipe.detail.ui

import android.widget.TextView
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.common.customview.difficulty.RecipeDifficultyView
import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.style.view.image.SmartImageView
import fennelix.FenneLixViewModel.ScreenState
import fennelix.FenneLixViewModel.ScreenState.Content as ContentState
import fennelix.FenneLixViewModel.ScreenState.GeneralError as GeneralErrorState
import fennelix.FenneLixViewModel.ScreenState.Loading as LoadingState
import fennelix.FenneLixViewModel.ScreenState.NetworkError as NetworkErrorState
import fennelix.FenneLixViewModel.ScreenState.NotFoundError as NotFoundErrorState
import fennelix.FenneLixViewModel.ScreenState.PartialContent as PartialContentState
import fennelix.FenneLixViewModel.ScreenState.PartialError as PartialErrorState

internal class HeaderRenderer {

    fun render(state: ScreenState, headerViews: HeaderViews) {
        // Loading and error states do nothing, so the header keeps the last values written; after
        // PartialContent then NetworkError the lean title stays visible.
        when (state) {

            is PartialContentState -> renderLeanRecipe(state.leanRecipe, headerViews)

            is ContentState -> renderRecipe(state.recipe, headerViews)

            is GeneralErrorState,
            is LoadingState,
            is NetworkErrorState,
            is NotFoundErrorState,
            is PartialErrorState -> Unit
        }
    }

    data class HeaderViews(
        val image: SmartImageView,
        val recipeText: TextView,
        val durationText: TextView,
        val difficultyView: RecipeDifficultyView
    )

    private fun renderRecipe(recipe: Recipe, headerViews: HeaderViews) {
        headerViews.apply {
            // The image url is assigned unconditionally here, replacing whatever the lean path
            // set.
            image.imageUrl = recipe.imageUrl
            recipeText.text = recipe.title
            durationText.text = recipe.duration
            difficultyView.apply {
                // Level and description are set together on the same view so they always come from
                // one recipe.
                difficulty = recipe.difficultyLevel
                difficultyDescription = recipe.difficultyDescription
            }
        }
    }

    private fun renderLeanRecipe(recipe: LeanRecipe, headerViews: HeaderViews) {
        headerViews.apply {
            // LeanRecipe.imageUrl may be null. In that case the image url is not set and the image
            // view keeps whatever it already shows.
            recipe.imageUrl?.let {
                image.imageUrl = it
            }
            recipeText.text = recipe.title
            // Title, duration and difficulty are written in both paths, so Content overwrites each
            // of them set from the lean recipe.
            durationText.text = recipe.duration
            difficultyView.apply {
                difficulty = recipe.difficultyLevel
                difficultyDescription = recipe.difficultyDescription
            }
        }
    }
}
