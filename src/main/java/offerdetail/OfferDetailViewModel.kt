/*
 * Drives an offer detail screen through one state flow that moves from Initial to Loading, then to
 * Content or an error state. refreshOffer starts a fetch only from Initial or an error state, and
 * maps the result to content or an error. Once content exists, toggleShoppingList flips the item,
 * tracks additions, stores the new flag in the content and reports it to the caller.
 */
package offerdetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import app.logging2.Logger2
import app.offers.overview.ShoppingListItemToggler
import app.offers3.FetchOffersUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import offers.tracking.OfferTracking

class OfferDetailViewModel(private val getOfferUseCase: FetchOffersUseCase,
                           private val toggleShoppingList: ShoppingListItemToggler,
                           private val tracking: OfferTracking
) : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    private val state = MutableStateFlow<OfferDetailState>(OfferDetailState.Initial)
    val uiState: StateFlow<OfferDetailState> = state.asStateFlow()

    private fun showOffer(offer: OfferDetailInfo) {
        state.value = OfferDetailState.Content(
            offer = offer
        )
    }

    private fun showOfferError(error: ErrorType) {
        // Network and timeout failures both become NetworkError, and every other error type
        // becomes LoadingError.
        state.value = when (error) {
            ErrorType.NETWORK_ERROR -> OfferDetailState.NetworkError
            ErrorType.TIMEOUT_ERROR -> {
                OfferDetailState.NetworkError
            }
            else -> OfferDetailState.LoadingError
        }
    }

    fun refreshOffer(offerNan: String) {
        // A call while Loading or after Content is ignored, so only Initial or an error state
        // leads to a fetch, which allows a retry after an error.
        when (state.value) {
            is OfferDetailState.Loading, is OfferDetailState.Content -> return
            else -> {
                loadOffer(offerNan)
            }
        }
    }

    private fun loadOffer(offerNan: String, showLoading: Boolean = true) {
        if (showLoading) {
            state.value = OfferDetailState.Loading
        }

        viewModelScope.launch {
            // The state is written only after the suspend call returns, replacing Loading with
            // Content or an error state.
            when (val result = getOfferUseCase.verifyCode(offerNan)) {
                is TransferResult.Success -> showOffer(result.data as OfferDetailInfo)
                is TransferResult.Failure -> showOfferError(result.status)
            }
        }
    }

    /**
     * In any state other than Content the function is not run and nothing happens.
     */
    private fun withContent(function: (OfferDetailState.Content) -> Unit) {
        val value = state.value
        if (value is OfferDetailState.Content) {
            function(value)
        }
    }

    fun toggleShoppingList(onToggleChangedTo: (isInShoppingList: Boolean) -> Unit) {
        withContent { contentState ->
            val info = contentState.offer
            viewModelScope.launch {
                awaitAndDispatch<Boolean>(
                    { toggleShoppingList.toggleItem(info.offer) },
                    {
                        // Only a toggle that ends with the item in the list is tracked, and
                        // removals are not.
                        if (it)
                            tracking.trackAddDetailToCart(info.offer)
                        // The copy starts from the content captured when the toggle began, not
                        // from the state current after the await.
                        state.value = contentState.copy(
                            offer = contentState.offer.copy(isOnShoppingList = it)
                        )
                        onToggleChangedTo(it)
                    },
                    {
                        // On failure only the error is logged, and the state and callback stay
                        // untouched.
                        Logger2.logErrorDetails(it, "OfferDetailViewModel@toggleOfferToShoppingList")
                    }
                )
            }
        }
    }

    companion object
}
