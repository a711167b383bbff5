/*
 * Keeps the state of the purchased-products screen. reload fetches the list, maps each entry to a
 * ProductCompound with its basket amount, and caches it; showProducts then turns the cache into
 * the state the screen observes, after applying the current filter and sort order. Screen state
 * goes out through a StateFlow, and one-off reactions such as opening the sorting, filter or list
 * picker, or error messages, go out through a SharedFlow. The cached products, categories, sort
 * order and filter are fields shared by all methods, so load should run first. Until then,
 * openFilter summarizes null categories and an empty product list, and basket or shopping-list
 * actions find no product.
 */
package de.mineto.app.myproducts.purchased.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket4.BasketStateData
import app.basket4.countItems
import app.checkout4.ShopState
import app.click.debounce.emitInScope
import app.click.debounce.emitSuspend
import app.click.debounce.setStateValue
import app.concurrent2.fold
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.filters.HistoryRange
import app.filters.MyProduct
import app.filters.MyProductsFilter
import app.filters.PurchasedProducts
import app.filters.SortOrder
import app.filters.buildTags
import app.logging2.Logger2
import app.market.mapper.toPriceItem
import app.product.list.ProductAdapterItem
import app.product.viewdata.MyProductsCategoryViewData
import app.favorite.ProductSorter
import app.favorite.SummaryUseCase
import basketaction.BasketAction
import de.mineto.app.data.shop.myproducts.model.domain.ShoppingListId
import de.mineto.app.data.shop.myproducts.model.domain.ShoppingListName
import de.mineto.app.repository.shoppinglist.item.repository.model.ShoppingListItem
import domain.FavoriteRepository
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import offers.categories.OfferFilter
import profile.UserProfileStore
import shop.catalog.Product
import shop.catalog.ProductCompound
import shoppinglist.ShoppingListItemRepository
import kotlin.coroutines.CoroutineContext

/**
 * The products of the customer's past orders (my products' purchased tile): loaded through the
 * favourites repository's purchased products, with their amounts in the basket, sorted and filtered
 * by category; a product can be taken off the purchased products or put on the shopping list.
 */
class ShopMyPurchasedProductsViewModel(
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
    private val sort: ProductSorter,
    private val filter: OfferFilter,
    private val createFilter: SummaryUseCase,
    private val shoppingListRepository: ShoppingListItemRepository,
) : ViewModel(), CoroutineScope {

    /**
     * Delegating to viewModelScope makes every launch here part of that scope, so the work stops
     * when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    /**
     * Starts as Loading so the screen shows progress before the first result; each later value
     * replaces the whole state.
     */
    private val mutableState = MutableStateFlow<PurchasedProductsState>(PurchasedProductsState.Loading)
    val state: StateFlow<PurchasedProductsState> = mutableState.asStateFlow()

    /**
     * No replay, so a collector sees only events emitted while it is subscribed. The extra buffer
     * of eight holds events for a slow subscriber instead of making the emitter wait.
     */
    private val mutableEvents = MutableSharedFlow<PurchasedProductsEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<PurchasedProductsEvent> = mutableEvents.asSharedFlow()

    /**
     * Cache of the last successful load, already mapped. showProducts, addToShoppingList and
     * modifyBasket all read it, and only a successful reload replaces it.
     */
    private var products: List<ProductCompound> = emptyList()
    /**
     * Null before the first load or when the response had no categories; openFilter passes it on
     * as is.
     */
    private var categories: List<MyProductsCategoryViewData>? = null
    /**
     * Null until applySorting is called; it is passed to the sorter as is, and OpenSorting then
     * carries a null name.
     */
    private var sorting: SortOrder? = null
    /**
     * Null means no filter: showProducts skips filtering and the overlay counts 0 active filters.
     */
    private var currentFilter: MyProductsFilter? = null

    fun load() {
        reload(true)
    }

    /**
     * Loads the purchased products again; the loading view shows only while no list is shown and
     * showLoading is set.
     */
    fun reload(showLoading: Boolean) {
        // RetryStarted goes out before any state change, and RetryFinished goes out only after the
        // request and its handling end. The pair therefore brackets each reload, whether it
        // succeeds or fails.
        mutableEvents.emitInScope(PurchasedProductsEvent.RetryStarted, coroutineContext)
        if (showLoading && mutableState.value !is PurchasedProductsState.Content) {
            mutableState.setStateValue(PurchasedProductsState.Loading)
        }
        launch {
            // Always asks for the whole history range, and the result's data is cast to
            // PurchasedProducts before use.
            when (val result = myProductsRepository.getPurchasedProducts(HistoryRange.ALL)) {
                is TransferResult.Success -> {
                    val purchased = result.data as PurchasedProducts
                    // Both caches are replaced together, and the mapping reads the basket at this
                    // moment. The amounts in the list therefore stay as they were at load time
                    // until the next reload.
                    categories = purchased.categories?.map { it.toPriceItem() }
                    products = purchased.products.map { it.toProductCompound() }
                    // Reapplies the stored filter and sort order, so choices made earlier survive
                    // a reload.
                    showProducts()
                }
                is TransferResult.Failure -> onFailure(result.status, result.error)
            }
            mutableEvents.emitSuspend(PurchasedProductsEvent.RetryFinished)
        }
    }

    fun openSorting() {
        // Sends the name of the current sort order, or null before any order was applied, for the
        // sorting picker.
        mutableEvents.emitInScope(PurchasedProductsEvent.OpenSorting(sorting?.name), coroutineContext)
    }

    fun openFilter() {
        launch {
            // The filter is built only once, from the cached categories and products; later calls
            // reuse it, even after a reload has changed the products. If building fails, the error
            // is logged, currentFilter stays null, and the next call tries again.
            if (currentFilter == null) {
                createFilter.summarizeAsync(categories, products).fold(
                    { currentFilter = it as MyProductsFilter? },
                    { _, error -> Logger2.logErrorDetails(error, "ShopMyPurchasedProductsViewModel@openFilter") }
                )
            }
            // Sent in both cases, so the filter screen opens even with a null filter.
            mutableEvents.emitSuspend(PurchasedProductsEvent.OpenFilter(currentFilter))
        }
    }

    fun applySorting(sorting: SortOrder) {
        // Stored before the coroutine starts so that showProducts reads the new order; the filter
        // already in place is kept.
        this.sorting = sorting
        launch { showProducts() }
    }

    fun applyFilter(filter: MyProductsFilter) {
        // Replaces the built or previously chosen filter; its activeCount then shows in the
        // overlay item.
        currentFilter = filter
        launch { showProducts() }
    }

    /**
     * The bookmark puts the product on a shopping list: the list picker is opened for it.
     */
    fun bookmarkProduct(product: ProductCompound) {
        // Only emits an event; the product goes on the list later, through addToShoppingList with
        // the id sent here.
        mutableEvents.emitInScope(
            PurchasedProductsEvent.OpenShoppingListPicker(product.product.id, product.product.name),
            coroutineContext
        )
    }

    /**
     * The app keeps one shopping list (its object store), so the picked list's id and name only
     * say that one was picked.
     */
    fun addToShoppingList(listId: ShoppingListId, listName: ShoppingListName?, productId: String) {
        // Looked up in the cache before the coroutine starts. A product that is no longer cached
        // gives a false result without any call to the repository.
        val product = products.firstOrNull { it.product.id == productId }?.product
        launch {
            // The && skips addItem when no product was found. Only a Success result counts as
            // true, so a Failure is reported as false, like a missing product, and nothing is
            // logged.
            val isSuccess = product != null && shoppingListRepository.addItem(
                ShoppingListItem(id = product.id, imageUrl = product.imageUrl, title = product.name, isOnShoppingList = true)
            ) is TransferResult.Success
            mutableEvents.emitSuspend(PurchasedProductsEvent.AddToShoppingListResult(isSuccess))
        }
    }

    fun modifyBasket(action: BasketAction) {
        when (action) {
            is BasketAction.Update -> {
                // Returns without an event when the product is not cached or has no listing id.
                // Example: an Update for a product id that is not in the list sends nothing.
                val listingId = products.firstOrNull { it.product.id == action.productId }?.product?.listingId ?: return
                // The basket is not changed here: the collector of UpdateBasket handles it, and
                // the amounts shown stay as mapped until the next reload.
                mutableEvents.emitInScope(
                    PurchasedProductsEvent.UpdateBasket(ShopState.BasketUpdateData(listingId, action.count)),
                    coroutineContext
                )
            }
        }
    }

    fun deleteMyPurchasedProduct(product: ProductCompound) {
        launch {
            // The repository call gets the product's id and article id. On success, reload(false)
            // keeps the shown list until the new one arrives; on failure, the error is logged and
            // DeleteError is sent, with the list left as is.
            when (val result = myProductsRepository.getPurchasedProductsPage(product.product.id, product.product.articleId)) {
                is TransferResult.Success -> reload(false)
                is TransferResult.Failure -> {
                    Logger2.logErrorDetails(result.error, "ShopMyPurchasedProductsViewModel@deleteMyPurchasedProduct")
                    mutableEvents.emitSuspend(PurchasedProductsEvent.DeleteError)
                }
            }
        }
    }

    private suspend fun showProducts() {
        // Empty is chosen from the unfiltered cache only, so a filter that removes every product
        // yields Content holding just the overlay item. Example: three products all filtered out
        // give Content([FilterAndSortingOverlay(n)]).
        if (products.isEmpty()) {
            mutableState.setStateValue(PurchasedProductsState.Empty)
            return
        }
        var shown = products
        // shown is replaced only inside the lambda given to fold, so when fold does not call that
        // lambda the list goes on unfiltered. The same holds for sorting below.
        currentFilter?.let { active ->
            filter.filterOffers(shown, active).fold({ @Suppress("UNCHECKED_CAST") run { shown = it as List<ProductCompound> } })
        }
        // Sorting runs on the filtered list, so the order applies to what is shown; a null sorting
        // is passed to the sorter unchanged.
        sort.sortProductsAsync(shown, sorting).fold({ @Suppress("UNCHECKED_CAST") run { shown = it as List<ProductCompound> } })
        // The overlay item always comes first, carrying the filter's active count or 0. Example:
        // two products left after a filter with activeCount 1 give [FilterAndSortingOverlay(1),
        // ProductItem, ProductItem].
        mutableState.setStateValue(
            PurchasedProductsState.Content(
                listOf<ProductAdapterItem>(ProductAdapterItem.FilterAndSortingOverlay(currentFilter?.activeCount ?: 0)) +
                    shown.map { ProductAdapterItem.ProductItem(productCompound = it) }
            )
        )
    }

    private suspend fun onFailure(status: ErrorType, error: TransferError) {
        // The order of the branches matters. CANCELED leaves the state untouched, so Loading stays
        // Loading. A network error replaces even a shown list. Other errors keep Content and send
        // GeneralError; otherwise they show LoadingError and are logged. Example: a network error
        // during reload(false) over Content switches the state to NetworkError.
        when {
            status == ErrorType.CANCELED -> Unit
            status == ErrorType.NETWORK_ERROR -> mutableState.setStateValue(PurchasedProductsState.NetworkError)
            mutableState.value is PurchasedProductsState.Content -> mutableEvents.emitSuspend(PurchasedProductsEvent.GeneralError)
            else -> {
                mutableState.setStateValue(PurchasedProductsState.LoadingError)
                Logger2.logErrorDetails(error, "ShopMyPurchasedProductsViewModel@reload")
            }
        }
    }

    /**
     * As the favourites' products are made (OfferLoader): the amount in the basket from the shop
     * state's basket, 99 as the order limit when none is given.
     */
    private fun MyProduct.toProductCompound(): ProductCompound {
        // Counts the listing's items in the basket of the current shop state, or 0 when that state
        // is null or has no available products. The same amount goes to buildTags as the quantity.
        val amount = (shopStateProvider.userFlow.value as BasketStateData?)?.availableProducts
            ?.countItems(productMetadata.listingId) ?: 0
        // favoriteListRelation is empty and advertisement is null for every mapped product. The
        // tiers are filtered for nulls both for the tags and for the stored list.
        return ProductCompound(
            amountInBasket = amount,
            isAvailable = productContent.isAvailable,
            product = Product(
                id = productMetadata.productId,
                articleId = productMetadata.articleId,
                listingId = productMetadata.listingId,
                name = productContent.name,
                grammage = productContent.grammage,
                totalRefund = productContent.totalRefund,
                depositLabel = productContent.depositLabel,
                imageUrl = productContent.imageUrl,
                tags = buildTags(
                    tiers = productContent.tiers?.filterNotNull(),
                    quantity = amount,
                    tagDiscount = productContent.discount != null,
                    deliveryMode = shopStateProvider.currentAddress?.serviceType
                ),
                currentPrice = productContent.currentPrice,
                discount = productContent.discount,
                promo = productContent.promo,
                orderLimit = productMetadata.orderLimit ?: 99,
                hasBiozidWarning = productContent.isBiocide,
                tiers = productContent.tiers?.filterNotNull()?.toImmutableList(),
                advertisement = null,
            ),
            favoriteListRelation = persistentMapOf(),
            categoryId = productMetadata.categoryId,
        )
    }

    /**
     * The screen shows one of these at a time; Content's items start with the overlay item built
     * in showProducts.
     */
    sealed class PurchasedProductsState {
        data object Loading : PurchasedProductsState()
        data class Content(val items: List<ProductAdapterItem>) : PurchasedProductsState()
        data object Empty : PurchasedProductsState()
        data object NetworkError : PurchasedProductsState()
        data object LoadingError : PurchasedProductsState()
    }

    /**
     * One-off events for the screen. RetryStarted and RetryFinished bracket each reload, and
     * UpdateBasket carries the listing id and count from modifyBasket.
     */
    sealed class PurchasedProductsEvent {
        data object DeleteError : PurchasedProductsEvent()
        data class OpenSorting(val sorting: String?) : PurchasedProductsEvent()
        data class OpenFilter(val filter: MyProductsFilter?) : PurchasedProductsEvent()
        data class OpenShoppingListPicker(val productId: String, val productName: String) : PurchasedProductsEvent()
        data class AddToShoppingListResult(val isSuccess: Boolean) : PurchasedProductsEvent()
        data object GeneralError : PurchasedProductsEvent()
        data object Navigate : PurchasedProductsEvent()
        data object RetryStarted : PurchasedProductsEvent()
        data object RetryFinished : PurchasedProductsEvent()
        data object RefreshBasket : PurchasedProductsEvent()
        data class UpdateBasket(val basket: ShopState.BasketUpdateData) : PurchasedProductsEvent()
    }
}
