/*
 * Builds a searched-suggestion row in code by inflating the highlighted-item layout into this
 * FrameLayout and making it span the parent's width. Each bind gives the highlighted text the
 * title and search term and sets the image URL. It also switches the icon and image states by the
 * selected flag and sends clicks to the callback along with the bound data.
 */
package app.suggestions.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.views.HighlightedItemBinding
import app.click.debounce.ClickModeDefault
import app.click.debounce.ClickModeImmediate
import app.click.debounce.setVisibilityState
import app.shoppinglist.suggestion.SuggestionViewData

class SuggestionViewItem(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * This property is declared before the init block, so inflation runs first when the row is
     * constructed.
     */
    private val binding = HighlightedItemBinding.inflateInto(
        LayoutInflater.from(context),
        this
    )

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    fun bind(
        searchedSuggestionViewData: SuggestionViewData.SearchedSuggestionViewData,
        onClick: (SuggestionViewData) -> Unit
    ) = binding.run {
        highlightedText.bind(searchedSuggestionViewData.suggestionTitle, searchedSuggestionViewData.searchTerm)
        image.imageUrl = searchedSuggestionViewData.imageURL
        // Icon and image always get opposite states: when selected, the icon takes
        // ClickModeDefault and the image ClickModeImmediate; unselected reverses them.
        if (searchedSuggestionViewData.selected) {
            icon.setVisibilityState(ClickModeDefault)
            image.setVisibilityState(ClickModeImmediate)
        } else {
            icon.setVisibilityState(ClickModeImmediate)
            image.setVisibilityState(ClickModeDefault)
        }
        // Replaces the listener from any earlier bind, so a recycled row reports its current data.
        setOnClickListener { invokeClick(onClick, searchedSuggestionViewData, it) }
    }

    private fun invokeClick(
        onClick: (SuggestionViewData) -> Unit,
        viewData: SuggestionViewData.SearchedSuggestionViewData,
        view: View
    ) {
        onClick(viewData)
    }
}
