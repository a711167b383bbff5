/*
 * Defines the abstract contract between a handout-offer screen and its state holder: views observe
 * UI state and navigation events through LiveData and call the abstract actions for dispatching
 * offers, paging, refreshing and the panel.
 */
package app.handout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event
import app.handout2.HandoutType
import app.offer.event.HandoutOffer

abstract class OfferViewModel : ViewModel() {
    /**
     * Screen states; Content pairs the current page number with that page's offers and two display
     * flags.
     */
    sealed class UiState {
        data object Initial : UiState()
        data object Loading : UiState()
        /**
         * The page's offers, in the order the use case gives them.
         */
        data class Content(
            val page: Int,
            val list: List<HandoutOffer>,
            val isPanelOpen: Boolean,
            val fullscreen: Boolean
        ) : UiState()
    }

    sealed class NavEvent {
        data object NavigateBack : NavEvent()
        data class ShowOfferDetail(val offerNan: String) : NavEvent()
    }

    abstract val state: LiveData<UiState>

    abstract fun dispatch(offer: HandoutOffer)

    abstract fun dispatchThen(offer: HandoutOffer, addedToShoppingList: () -> Unit)

    abstract val detailState: LiveData<Event<NavEvent>>

    abstract val listState: LiveData<Int>

    abstract fun goBack()

    /**
     * Takes both a page number and a HandoutType, so each page request names the handout type it
     * belongs to.
     */
    abstract fun openPage(page: Int, handoutType: HandoutType)

    abstract fun refresh()

    abstract fun reload()

    abstract fun setPanelOpen(open: Boolean)
}
