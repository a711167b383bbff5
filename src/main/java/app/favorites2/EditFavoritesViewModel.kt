/*
 * Backs a sheet where the user adds a product to favorite lists, removes it from them, or creates
 * a new list. prepareForProduct must run first. It shows placeholder rows and stores a reload for
 * that product in pendingAction, which createList replays after creating a list. Loaded rows are
 * published through lists. Each successful add or remove also posts a one-shot message naming the
 * list, the new favorite id when one was added, and the product id. Failures are only logged and
 * leave the placeholder rows showing.
 */
package app.favorites2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.concurrent2.fold
import app.concurrent2.fromException
import app.common.event.Event
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.dispatchers.TransferResult
import app.favorite.FetchDetailUseCase
import app.favorite.ItemFetchUseCase
import app.favorite.UpdateItemUseCase
import app.favorites.navigation.ListingOrigin
import app.logging2.Logger2
import offers.categories.CategoryOffersLoader
import app.offers.favorites.FavoritesPromoSender
import app.offers.list.ListState
import app.shortcut.Destination.Products.Product.PromoType
import kotlinx.coroutines.launch

internal class EditFavoritesViewModel(
    private val maxVisibleLists: Int,
    private val addToFavoriteListUseCase: FetchDetailUseCase,
    private val deleteFromFavoriteListUseCase: UpdateItemUseCase,
    private val getFavoriteListsUseCase: CategoryOffersLoader,
    private val createFavoriteListUseCase: ItemFetchUseCase,
    private val tracking: FavoritesPromoSender
) : ViewModel() {

    /**
     * Holds the rows shown by the sheet: either loaded ListState values, or the Loading
     * placeholders plus the add-new-list row from buildListItems.
     */
    private val mutableLists = MutableLiveData<List<ListState>>()
    val lists = mutableLists as LiveData<List<ListState>>

    /**
     * Carries the one-shot result of a toggle: the list id, the favorite item id (null after a
     * removal) and the product id.
     */
    private val mutableMessages = MutableLiveData<Event<Triple<FavoriteListId, FavoriteItemId?, String>>>()
    val messages = mutableMessages as LiveData<Event<Triple<FavoriteListId, FavoriteItemId?, String>>>

    /**
     * Holds the reload for the product last passed to prepareForProduct; until then it does
     * nothing, so a createList called earlier leaves only placeholders on screen.
     */
    private var pendingAction: () -> Unit = {}

    /**
     * Fetches the lists for the given product id; on failure it only logs, so lists keeps what it
     * held before, normally the placeholders.
     */
    private fun load(id: String) {
        viewModelScope.launch {
            getFavoriteListsUseCase.loadOffersByCategory(id).fold<List<ListState>>(
                success = { lists ->
                    mutableLists.value = lists
                },
                failure = { th ->
                    Logger2.logErrorDetails(th, "EditFavoritesBottomSheetViewModel@loadFavoriteProductLists")
                }
            )
        }
    }

    fun prepareForProduct(productId: String) {
        /**
         * Display state with placeholders until list is ready.
         */
        mutableLists.value = buildListItems()
        // Storing the reload before running it lets createList repeat the same fetch later without
        // being given the product id.
        pendingAction = { load(productId) }
        pendingAction()
    }

    fun createList(newName: String) {
        viewModelScope.launch {
            /**
             * Display state with placeholders until list is ready.
             */
            mutableLists.value = buildListItems()
            // Only a successful creation triggers the stored reload; on failure the placeholders
            // set above stay in place.
            createFavoriteListUseCase.fetchItem(newName).fold<Any?>(
                success = { list ->
                    pendingAction()
                },
                failure = { th ->
                    Logger2.logErrorDetails(
                        th,
                        "EditFavoritesBottomSheetViewModel@onCreateList"
                    )

                }
            )
        }
    }

    fun toggleFavorite(
        item: ListState,
        productId: String,
        productName: String?,
        promoName: String?,
        isMarketSpecific: Boolean,
        promoType: PromoType,
        listingOrigin: ListingOrigin?
    ) {
        viewModelScope.launch {
            // A WithProduct row is removed by its list and item id, and a WithoutProduct row gets
            // the product added. Any other row state, such as Loading or AddNewList, is ignored.
            when (item) {
                is ListState.WithProduct -> {
                    val result = deleteFromFavoriteListUseCase.updateItem(item.listId, item.itemId)
                    // Exceptions thrown while handling a success turn into a failure result
                    when (result) {
                        is TransferResult.Success -> try {
                            // Reloading resets the rows to placeholders and replaces pendingAction
                            // with a reload for this product.
                            prepareForProduct(productId)
                            mutableMessages.postEvent(Triple(item.listId, null, productId))
                        } catch (e: Exception) {
                            TransferResult.fromException(e).fold<Any?>(
                                success = { },
                                failure = { th ->
                                    Logger2.logErrorDetails(th, "EditFavoritesBottomSheetViewModel@onRemoveFromList")
                                }
                            )
                        }
                        is TransferResult.Failure -> result.fold<Any?>(
                            success = { },
                            failure = { th ->
                                Logger2.logErrorDetails(th, "EditFavoritesBottomSheetViewModel@onRemoveFromList")
                            }
                        )
                    }
                }
                is ListState.WithoutProduct -> {
                    val result = addToFavoriteListUseCase.fetchDetail(item.listId, productName, productId)
                    // Exceptions thrown while handling a success turn into a failure result
                    when (result) {
                        is TransferResult.Success -> try {
                            // The add result is expected to carry the list id and the new favorite
                            // item id; any other payload throws here, and the catch below logs it.
                            val (listId, favoriteId) = result.data as Pair<FavoriteListId, FavoriteItemId>
                            prepareForProduct(productId)
                            mutableMessages.postEvent(Triple(listId, favoriteId, productId))
                            // Tracking fires only when the caller knows where the listing was
                            // opened from.
                            if (listingOrigin != null) {
                                tracking.addFavoritePromo(
                                    productId,
                                    promoName,
                                    isMarketSpecific,
                                    promoType,
                                    listingOrigin
                                )
                            }
                        } catch (e: Exception) {
                            TransferResult.fromException(e).fold<Any?>(
                                success = { },
                                failure = { th ->
                                    Logger2.logErrorDetails(th, "EditFavoritesBottomSheetViewModel@onAddToList")
                                }
                            )
                        }
                        is TransferResult.Failure -> result.fold<Any?>(
                            success = { },
                            failure = { th ->
                                Logger2.logErrorDetails(th, "EditFavoritesBottomSheetViewModel@onAddToList")
                            }
                        )
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * The placeholder count keeps the sheet from shrinking while loading. With maxVisibleLists 3
     * and 6 loaded lists, lastItemIndex is 5, so 5 Loading rows are added. With no lists yet,
     * max(3, 0) gives 3. The add-new-list row, built with false, always comes last.
     */
    private fun buildListItems(): MutableList<ListState> {
        val lists = lists.value
        val lastItemIndex = maxOf((lists?.size ?: 0) - 1, 0)
        val placeholderCount = maxOf(maxVisibleLists, lastItemIndex)

        return mutableListOf<ListState>()
            .apply {
                addAll(generateSequence { placeholderItem() }.take(placeholderCount))
                add(ListState.AddNewList(false))
            }
    }

    private fun placeholderItem(): ListState {
        return ListState.Loading
    }

    companion object
}
