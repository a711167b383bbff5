package app.handout

import androidx.lifecycle.C_2
import androidx.lifecycle.c0_2
import app.handout2.HandoutType
import app.offer.event.HandoutOffer

abstract class OfferViewModel : c0_2() {
    /**
     * Sealed, so a when over UiState covers Initial, Loading and Content exhaustively without an
     * else branch.
     */
    sealed class UiState {
        data object Initial : UiState()
        data object Loading : UiState()
        /**
         * The list is typed List<*>, so readers get elements only as Any? and must cast them.
         */
        data class Content(
            val page: Int,
            val list: List<*>,
            val isPanelOpen: Boolean,
            val fullscreen: Boolean
        ) : UiState()
    }

    sealed class NavEvent {
        data object NavigateBack : NavEvent()
        data class ShowOfferDetail(val offerNan: String) : NavEvent()
    }

    abstract val state: C_2

    abstract fun dispatch(event: HandoutOffer)

    abstract fun dispatchThen(event: HandoutOffer, block: () -> Unit)

    abstract fun getDetailState(): C_2

    abstract fun getListState(): C_2

    abstract fun goBack()

    abstract fun openPage(page: Int, handoutType: HandoutType)

    abstract fun refresh()

    abstract fun reload()

    abstract fun setPanelOpen(open: Boolean)
}
