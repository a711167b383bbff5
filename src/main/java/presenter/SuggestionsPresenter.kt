package presenter

import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel.ListState
import app.suggestions.view.SuggestionsAdapter
import de.mineto.app.style.view.searchview.SearchView2

/**
 * Shows the shopping list's suggestions: the progress while they load, then the typed term and the shop's
 * suggestions, faded in with [fadeIn] (delay, duration); nothing for an empty term.
 */
class SuggestionsPresenter(private val fadeIn: Function2<*, *, *>) {

    class Views(
        val progressView: View,
        val suggestionsView: View,
        val searchInputView: SearchView2,
    )

    fun present(state: ListState, views: Views, adapter: SuggestionsAdapter) {
        views.progressView.isVisible = state is ListState.Loading
        when (state) {
            is ListState.Content -> {
                val wasShown = views.suggestionsView.isVisible
                views.suggestionsView.isVisible = true
                adapter.submitList(state.data)
                @Suppress("UNCHECKED_CAST")
                if (!wasShown) views.suggestionsView.startAnimation((fadeIn as (Long, Long) -> Animation)(0L, 300L))
            }
            ListState.Empty -> {
                views.suggestionsView.isVisible = false
                adapter.submitList(emptyList())
            }
            ListState.Loading -> Unit
        }
    }
}
