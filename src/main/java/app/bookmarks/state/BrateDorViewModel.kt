/*
 * Holds the state for an offer screen and a separate list of recall products, each published as a
 * read-only StateFlow. loadOffer resets the screen to Loading and starts two independent
 * coroutines: one builds Content or an error state, the other fills the recalls. Adding or
 * removing an offer launches a coroutine that calls the matching interactor. On success it flips
 * the offer's isOnShoppingList flag and adjusts shoppingListSize. On failure it sets the error
 * flag that clearBusy resets.
 */
package app.bookmarks.state

import offers.tracking.OfferTracking
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.awaitAndDispatch
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging2.Logger2
import app.bookmarks.state.BookmarksState.Content
import app.bookmarks.state.RecallsState.EmptyRecalls
import app.bookmarks.state.RecallsState.LoadedRecalls
import offers.BrateDorCategory.Offer
import app.recalls.RecallProductsInteractor
import app.offers.overview.IsOfferInShoppingList
import app.offers.overview.BrateDorUseCase
import app.offers.overview.ShoppingListItemAdder
import app.click.debounce.replaceAllElements
import app.selectedmarket.SelectedMarket
import app.shop.model.LanteDex
import app.tuple.Quadruple
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import offers.BrateDorCategory
import offers.BrateDorHandouts

class BrateDorViewModel(
    private val getBrateDor: BrateDorUseCase,
    private val addToShoppingList: ShoppingListItemAdder,
    private val removeFromShoppingList: IsOfferInShoppingList,
    private val getLanteDexInfo: RecallProductsInteractor,
    private val tracking: OfferTracking
) : ViewModel(), CoroutineScope {

    /**
     * Uses viewModelScope's context, so every launch here is cancelled when the ViewModel is
     * cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val mutableState = MutableStateFlow<BookmarksState>(BookmarksState.Loading)
    val state: StateFlow<BookmarksState> = mutableState.asStateFlow()

    private val mutableRecalls = MutableStateFlow<RecallsState>(RecallsState.EmptyRecalls)
    val recalls: StateFlow<RecallsState> = mutableRecalls.asStateFlow()

    /**
     * Publicly writable; its value is copied into Content when a load succeeds and reset to 0 when
     * a load fails.
     */
    val pendingCount = MutableStateFlow(0)

    /**
     * Returns null while the state is Loading or an error, and callers then skip their updates.
     */
    private fun currentContent(): Content? = mutableState.value as? Content

    private fun Content.setItemQuantity(quantity: Int) {
        // Builds from the Content receiver and clamps at zero, so a size of 0 minus 1 stays 0.
        mutableState.update { copy(shoppingListSize = max(0, quantity)) }
    }

    // Updates the offer in place, either as its category's banner hero or inside the category's offer list.
    private fun Content.setOfferInCart(offer: Offer, value: Boolean) {
        // If no category has the offer's categoryId, nothing changes.
        val category = offerCategories.firstOrNull { it.id == offer.categoryId } ?: return
        // The copy differs from the original only in its isOnShoppingList flag.
        val modifiedOffer = offer.copy(imageData = offer.imageData.copy(isOnShoppingList = value))
        if (category.banner?.hero?.id == offer.id) {
            val newCategory = category.copy(banner = category.banner.copy(hero = modifiedOffer))
            // The categories and offers lists are changed in place, so the state value itself is
            // not reassigned by this method.
            offerCategories.replaceAllElements(category, newCategory)
        } else {
            category.offers.replaceAllElements(offer, modifiedOffer)
        }
    }

    private fun setBusy() {
        val content = currentContent()
        if (content != null) {
            // Sets the failure flag only while Content is shown; in other states the call does
            // nothing.
            mutableState.update { content.copy(showErrorForFailedShoppingListUpdate = true) }
        }
    }

    fun clearBusy() {
        val content = currentContent()
        if (content != null) {
            // Undoes setBusy; it also does nothing unless Content is shown.
            mutableState.update { content.copy(showErrorForFailedShoppingListUpdate = false) }
        }
    }

    /**
     * offerId is stored unchanged in Content; it is null by default.
     */
    fun loadOffer(offerId: String? = null) {
        launch {
            // Each reload drops any earlier Content before the use case returns.
            mutableState.value = BookmarksState.Loading
            runAsync<Quadruple<SelectedMarket?, List<ShoppingListItem>, BrateDorHandouts, SnapshotStateList<BrateDorCategory>>>(
                { getBrateDor.loadBrateDor() },
                { data ->
                    val (marketName, shoppingList, stubs, offers) = data
                    // The shopping list size seeds the cart count, and false starts with no error
                    // flag.
                    mutableState.value = Content(offerId, marketName, stubs, offers, shoppingList.size, pendingCount.value, false)
                },
                { type, ex ->
                    Logger2.logErrorDetails(ex, "BrateDorViewModel@initialize")
                    mutableState.value = when (type) {
                        // Network and timeout errors map to NetworkError; every other error type
                        // maps to LoadingError.
                        ErrorType.NETWORK_ERROR, ErrorType.TIMEOUT_ERROR -> BookmarksState.NetworkError
                        else -> BookmarksState.LoadingError
                    }
                    pendingCount.value = 0
                }
            )
        }
        // Runs concurrently with the load above, so a recall failure never changes the main state.
        launch {
            awaitAndDispatch<List<LanteDex>>(
                { getLanteDexInfo.loadRecallProducts() },
                { solreLix ->
                    mutableRecalls.value = if (solreLix.isNotEmpty()) {
                        LoadedRecalls(solreLix)
                    } else {
                        EmptyRecalls
                    }
                },
                { ex ->
                    mutableRecalls.value = EmptyRecalls
                    Logger2.logErrorDetails(ex, "BrateDorViewModel@loadData@solreLix")
                }
            )
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the add.
     */
    fun addProductToShoppingList(offer: Offer): Job = launch {
        awaitAndDispatch<Any?>(
            { addToShoppingList.addItemToShoppingList(offer) },
            { _ ->
                val content = currentContent()
                if (content != null) {
                    content.setOfferInCart(offer, true)
                    // For example, a size of 3 becomes 4. Tracking below runs even when no Content
                    // is shown.
                    content.setItemQuantity(content.shoppingListSize + 1)
                }
                tracking.trackAddOfferToCart(offer)
            },
            { ex ->
                Logger2.logErrorDetails(ex, "BrateDorViewModel@addProductToShoppingList")
                // On failure the offer flag and count stay unchanged; only the error flag is
                // raised.
                setBusy()
            }
        )
    }

    fun removeProductFromShoppingList(offer: Offer): Job = launch {
        awaitAndDispatch<Any?>(
            { removeFromShoppingList.execute(offer) },
            { _ ->
                val content = currentContent()
                if (content != null) {
                    content.setOfferInCart(offer, false)
                    // For example, a size of 0 stays 0 because of the clamp in setItemQuantity.
                    content.setItemQuantity(content.shoppingListSize - 1)
                }
            },
            { ex ->
                Logger2.logErrorDetails(ex, "BrateDorViewModel@removeProductFromShoppingList")
                // Handles failure the same way as an add: the offer stays marked and the error
                // flag is set.
                setBusy()
            }
        )
    }

    private companion object
}
