package app.productlist

import app.favorite2.FavoriteAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.state.BasketState
import app.wishlist.BasketItemUi
import shop.bonus.BonusShop
import shop.catalog.ProductCompound
import app.concurrent2.awaitAndDispatch
import dispatch.BackgroundExecutor
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.FavoriteProductUpdateUseCase
import app.favorite.updateFavorite
import app.favorite.AbstractFavoriteUpdater.NoOp as NoOpCallbackOne
import app.favorite.AbstractFavoriteUpdater.NoOpNotFavorite as NoOpCallbackTwo
import app.concurrent2.runAsyncOutcome
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.click.debounce.emitSuspend as emitEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import androidx.paging.map
import androidx.paging.PagingData
import androidx.paging.PagingSourceFactory
import androidx.paging.cachedIn
import app.tracking.adobe.ProductPromoTypeResolver

/**
 * ViewModel for a paged product list.
 *
 * Exposes the paged products as [state], applies favorite changes made through [updateFavorite]
 * and merges basket updates into the current page.
 *
 * @param pagingSourceFactory Supplies the paging source for the product list.
 * @param updateFavorite Use case to add or remove an item from a favorites list.
 * @param mergeBonusCategoryStateWithBasketState Merges the basket state into the current product page.
 * @param tracking Notified with the product that was added to favorites.
 */
internal class ProductListViewModel(
    private val pagingSourceFactory: PagingSourceFactory<Int, ProductCompound>,
    private val updateFavorite: FavoriteProductUpdateUseCase,
    private val mergeBonusCategoryStateWithBasketState: BackgroundExecutor,
    private val tracking: BonusShop,
) : ViewModel(), CoroutineScope {

    /**
     * All launches share the ViewModel scope's context, so their work is cancelled when the
     * ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts empty and stays empty until observeBasketChanges delivers the first page.
     */
    private val mutableState =
        MutableStateFlow<PagingData<ProductCompound>>(value = PagingData.empty())

    /** Current page of products, written by [observeBasketChanges] and by favorite and basket updates. */
    val state: StateFlow<PagingData<ProductCompound>> = mutableState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is not delivered to later
     * subscribers.
     */
    private val mutableEvents = MutableSharedFlow<FavoriteAction>()

    /** One-shot events emitted as results of favorite updates. */
    val events: SharedFlow<FavoriteAction> = mutableEvents.asSharedFlow()

    /**
     * Starts collecting the paging flow built from [pagingSourceFactory], cached in the
     * ViewModel scope, and writes each emission to [state].
     */
    fun observeBasketChanges() {
        // Each call starts another collection that writes to the same state.
        launch {
            ProductPager.create(pagingSourceFactory).flow
                .distinctUntilChanged()
                .cachedIn(scope = viewModelScope)
                .collect { pagingData -> mutableState.value = pagingData }
        }
    }

    /**
     * Updates the single product identified by [productId] in the current [state] by propagating
     * the new favorite list [listId] and item [itemId].
     *
     * @param listId Favorite list the product was added to or removed from.
     * @param itemId Item identifier within the list, may be null.
     * @param productId Identifier of the product to update within the paging data.
     */
    fun setProductState(listId: FavoriteListId, itemId: FavoriteItemId?, productId: String) {
        // Only items with a matching product id are rewritten. If the page has not loaded yet,
        // this maps over empty data and nothing changes.
        mutableState.value =
            mutableState.value.map { productCompound ->
                if (productCompound.product.id == productId) {
                    productCompound.updateFavorite(
                        listId,
                        itemId,
                        productId,
                    )
                } else {
                    productCompound
                }
            }
    }

    /**
     * Calls the update favorite use case for [productCompound] and applies the result.
     *
     * On [FavoriteChange.AddedProduct] the product is replaced in the list and [tracking] is
     * notified. On [FavoriteChange.RemovedProduct] the product is replaced in the list.
     * Multi-list scenarios emit [FavoriteAction.ShowFavoritesBottomSheet] for the UI; failures
     * emit [FavoriteAction.UpdateFavoriteFailed].
     *
     * @param productCompound Product whose favorite state should be toggled.
     */
    fun onFavoriteClicked(productCompound: ProductCompound) {
        // If the ViewModel is cleared before the update finishes, neither handler runs and no
        // event is emitted.
        launch {
            // Runs the update, then dispatches its result to the success or error handler.
            awaitAndDispatch<FavoriteChange>(
                { runAsyncOutcome {
                    updateFavorite.updateFavorite(
                        productCompound.product.id,
                        productCompound.product.listingId,
                        productCompound.favoriteListRelation,
                        productCompound,
                    )
                } },
                onSuccess = {
                    when (it) {
                        is NoOpCallbackOne -> mutableEvents.emitEvent(FavoriteAction.UpdateFavoriteFailed)
                        is NoOpCallbackTwo -> mutableEvents.emitEvent(FavoriteAction.UpdateFavoriteFailed)
                        is FavoriteChange.AddedProduct -> {
                            // The replacement maps over the page held when the result arrives, not
                            // the page seen at click time, so basket merges that landed in between
                            // are kept.
                            mutableState.value = toProductItem(it.subject as ProductCompound)
                            // State is replaced before the event is emitted, so a collector
                            // reacting to the event already reads the updated page.
                            mutableEvents.emitEvent(FavoriteAction.AddFavorite)
                            val product = (it.subject as ProductCompound).product
                            // Bonuses are refreshed only when a product is added; removal does not
                            // notify tracking. A product with tiers is reported as a weight item.
                            tracking.refreshBonuses(
                                listOf(
                                    BasketItemUi(
                                        id = product.id,
                                        price = product.currentPrice,
                                        isAvailable = product.hasTiers(),
                                        promoType = ProductPromoTypeResolver.resolveCatalogPromoType(product),
                                    ),
                                ),
                            )
                        }

                        is FavoriteChange.RemovedProduct -> {
                            mutableState.value = toProductItem(it.subject as ProductCompound)
                            mutableEvents.emitEvent(FavoriteAction.RemoveFavorite)
                        }

                        is FavoriteChange.ManyLists ->
                            mutableEvents.emitEvent(
                                FavoriteAction.ShowFavoritesBottomSheet(
                                    product = productCompound.product,
                                    numberOfLists = it.size,
                                ),
                            )
                    }
                },
                onFailure = {
                    mutableEvents.emitEvent(FavoriteAction.UpdateFavoriteFailed)
                },
            )
        }
    }

    /**
     * Merges [newBasket] into the current [state] paging data using
     * [mergeBonusCategoryStateWithBasketState].
     *
     * @param newBasket Latest basket contents to synchronise with the displayed products.
     */
    fun onBasketChanged(newBasket: BasketState.Basket) {
        launch {
            // The page is read once before merging, and the merged result replaces the whole value
            // when execute returns.
            mutableState.value =
                mergeBonusCategoryStateWithBasketState.execute(
                    productPage = mutableState.value,
                    basket = newBasket,
                )
        }
    }

    /**
     * Every item whose product id matches is swapped for the given compound and all others are
     * kept. For example, the page [A, B, C] with subject B' becomes [A, B', C]. If no id matches,
     * the page content is unchanged.
     */
    private fun toProductItem(productCompound: ProductCompound): PagingData<ProductCompound> {
        return mutableState.value.map {
            if (it.product.id == productCompound.product.id) {
                productCompound
            } else {
                it
            }
        }
    }
}
