package app.ui.errorstate

import android.content.res.Resources
import android.view.View
import android.widget.Button
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.resources2.RecipeStrings
import de.mineto.app.style.animation.AnimationStyle
import recipe.search.filter.RecipeSearchFilterViewModel.SearchState

internal class ErrorStateBinder(
    private val resources: Resources,
    private val animationStyle: AnimationStyle
) {

    /**
     * Bundles the state and the three views that bind needs into one argument.
     */
    class BindParams(
        val state: SearchState,
        val contentContainer: View,
        val errorContainer: View,
        val selectFilterButton: Button
    )

    /**
     * Sets the button text first, then switches the containers inside animationStyle. Both steps
     * read the same state.
     */
    fun bind(params: BindParams) {
        bindSelectFilterText(
            state = params.state,
            selectFilterButton = params.selectFilterButton
        )
        animateContentSwitch(
            state = params.state,
            contentContainer = params.contentContainer,
            errorContainer = params.errorContainer
        )
    }

    private fun bindSelectFilterText(state: SearchState, selectFilterButton: Button) {
        // A Filtered state passes its count as the format argument, so a count of 3 gives "3". Any
        // other state passes an empty string to the same resource.
        val textResId = RecipeStrings.selectFilterText
        when (state) {
            is SearchState.Filtered -> selectFilterButton.text = resources.getString(textResId, state.count.toString())
            else -> selectFilterButton.text = resources.getString(textResId, "")
        }
    }

    private fun animateContentSwitch(
        state: SearchState,
        contentContainer: View,
        errorContainer: View
    ) {
        // Inside the animationStyle block, a Failure state gives the error container
        // ClickModeDefault and the content ClickModeDebounce. Every other state gives the reverse.
        animationStyle {
            when (state) {
                is SearchState.Failure -> {
                    errorContainer.set(ClickModeDefault)
                    contentContainer.set(ClickModeDebounce)
                }
                else -> {
                    errorContainer.set(ClickModeDebounce)
                    contentContainer.set(ClickModeDefault)
                }
            }
        }
    }
}
