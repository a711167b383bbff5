/*
 * Shows a mixed list of custom and searched suggestions and reports taps as events. The item's
 * class picks a view type, and onCreateViewHolder builds the matching row and holder for it.
 * onBindViewHolder passes the item to that row's bind together with a callback. Each tap posts the
 * tapped view data, wrapped in an Event, to the events LiveData.
 */
package app.suggestions.view

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ListAdapter
import app.common.event.Event
import app.shoppinglist.suggestion.SuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.CustomSuggestionViewData
import app.shoppinglist.suggestion.SuggestionViewData.SearchedSuggestionViewData

class SuggestionsAdapter(
) : ListAdapter<SuggestionViewData, BaseViewHolder>(
    SuggestionDiffCallback
) {

    companion object {
        // View types handled by the adapter.
        private const val LAYOUT_CUSTOM_SUGGESTION = 0
        private const val LAYOUT_SEARCHED_SUGGESTION = 1
    }

    /**
     * Taps from both row kinds come through this one stream, and observers tell them apart by the
     * subtype of the view data. postValue hands the value to the main thread, so if several taps
     * arrive before it runs, observers may see only the last.
     */
    private val mutableEvents = MutableLiveData<Event<SuggestionViewData>>()
    val events: LiveData<Event<SuggestionViewData>> = mutableEvents

    private fun bindCustomSuggestion(
        customSuggestionView: CustomSuggestionViewItem,
        viewData: SuggestionViewData.CustomSuggestionViewData
    ) {
        customSuggestionView.bind(viewData) { viewData -> emitSelection(viewData) }
    }

    private fun emitSelection(viewData: SuggestionViewData) {
        this.mutableEvents.postValue(Event(viewData))
    }

    private fun bindSearchedSuggestion(
        suggestionView: SuggestionViewItem,
        viewData: SuggestionViewData.SearchedSuggestionViewData
    ) {
        suggestionView.bind(viewData) { viewData -> emitSearchSelection(viewData) }
    }

    private fun emitSearchSelection(viewData: SuggestionViewData) {
        this.mutableEvents.postValue(Event(viewData))
    }

    override fun getItemViewType(position: Int): Int {
        // Every item that is not a CustomSuggestionViewData maps to the searched layout, so
        // bindItem's cast expects every other item to be a SearchedSuggestionViewData.
        return when (getItem(position)) {
            is CustomSuggestionViewData -> {
                LAYOUT_CUSTOM_SUGGESTION
            }
            null -> throw IllegalArgumentException(
                "Position $position has an unknown item type, please adjust the adapter accordingly"
            )
            else -> {
                LAYOUT_SEARCHED_SUGGESTION
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    private fun bindItem(holder: BaseViewHolder, position: Int) {
        val item: SuggestionViewData = getItem(position)
        // The holder class picks the branch, and it matches the item's class because both came
        // from getItemViewType for this position.
        when (holder) {
            is CustomSuggestionViewHolder -> {
                bindCustomSuggestion(
                    holder.itemView as CustomSuggestionViewItem,
                    item as CustomSuggestionViewData
                )
            }
            is SuggestionViewHolder -> {
                bindSearchedSuggestion(
                    holder.itemView as SuggestionViewItem,
                    item as SearchedSuggestionViewData
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Each row is built by its own constructor with the parent's context and sets its own
        // match-parent width.
        return when(viewType) {
            LAYOUT_CUSTOM_SUGGESTION -> {
                CustomSuggestionViewHolder(CustomSuggestionViewItem(parent.context))
            }
            LAYOUT_SEARCHED_SUGGESTION -> {
                SuggestionViewHolder(SuggestionViewItem(parent.context))
            }
            else -> throw IllegalArgumentException(
                "ViewType $viewType is not being handled in the adapter. " +
                        "Please update the adapter if new types were added."
            )
        }
    }
}
