/*
 * Builds a custom-suggestion row in code by inflating the two-image layout into this FrameLayout
 * and making it span the parent's width. The adapter calls bind each time the row is reused. Bind
 * writes the formatted search term, sets the two images' states from the selected flag and sends
 * clicks to the given callback along with the bound data.
 */
package app.suggestions.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.mineto.app.R
import app.binding.views.TwoImageDividerBinding
import app.click.debounce.ClickModeDefault
import app.click.debounce.ClickModeImmediate
import app.click.debounce.setVisibilityState
import app.shoppinglist.suggestion.SuggestionViewData
import app.shoppinglist.suggestions.ShoppingListSuggestionsViewModel

class CustomSuggestionViewItem(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding: TwoImageDividerBinding
    private val labelFormatter: (String) -> String

    lateinit var state: ShoppingListSuggestionsViewModel.ContentState

    init {
        binding = TwoImageDividerBinding.inflateInto(LayoutInflater.from(context), this)
        labelFormatter = ::labelFor

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Lets the row itself take clicks and focus.
        isFocusable = true
        isClickable = true
    }

    fun bind(
        data: SuggestionViewData.CustomSuggestionViewData,
        onClick: (SuggestionViewData) -> Unit
    ) = binding.run {
        text.text = labelFormatter(data.searchTerm)
        // The two images always get opposite states: when selected, the second takes
        // ClickModeDefault and the first ClickModeImmediate; otherwise the roles swap.
        if (data.selected) {
            secondImage.setVisibilityState(ClickModeDefault)
            firstImage.setVisibilityState(ClickModeImmediate)
        } else {
            firstImage.setVisibilityState(ClickModeDefault)
            secondImage.setVisibilityState(ClickModeImmediate)
        }
        // A new listener is set on every bind and replaces the old one, so a recycled row reports
        // the data it shows now.
        setOnClickListener { invokeClick(onClick, data, it) }
    }

    private fun invokeClick(
        onClick: (SuggestionViewData) -> Unit,
        viewData: SuggestionViewData.CustomSuggestionViewData,
        view: View
    ) {
        onClick(viewData)
    }

    /**
     * Puts the search term into the suggestion_label string resource as its format argument.
     */
    private fun labelFor(text: String) = resources.getString(R.string.suggestion_label, text)
}
